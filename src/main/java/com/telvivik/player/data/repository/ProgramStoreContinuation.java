/*
 * Resumable frame for PlaylistRepositoryImpl.activatePlaylistInternal, keeping the repository and
 * one Object slot alive while it is suspended.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramStoreContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ PlaylistRepositoryImpl this$0;

    public ProgramStoreContinuation(PlaylistRepositoryImpl playlistRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // The sign bit marks a resume, so activatePlaylistInternal continues at the stored label
        // with result as input.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.activatePlaylistInternal(0L, this);
    }
}
