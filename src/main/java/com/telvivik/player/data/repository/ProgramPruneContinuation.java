/*
 * Resumable frame for PlaylistRepositoryImpl.prunePlaylistCache, with no saved locals beyond label
 * and result.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramPruneContinuation extends ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ PlaylistRepositoryImpl this$0;

    public ProgramPruneContinuation(PlaylistRepositoryImpl playlistRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit marks a resume, and prunePlaylistCache then continues from the
        // stored label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prunePlaylistCache(0L, this);
    }
}
