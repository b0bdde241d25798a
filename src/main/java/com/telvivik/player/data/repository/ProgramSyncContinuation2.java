/*
 * Resumable frame for PlaylistRepositoryImpl.onPlaylistImportFailed, holding a long and one Object
 * slot across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramSyncContinuation2 extends ContinuationImpl {
    long J$0;
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ PlaylistRepositoryImpl this$0;

    public ProgramSyncContinuation2(PlaylistRepositoryImpl playlistRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing the sign bit into label flags this frame as resumed before onPlaylistImportFailed
        // is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onPlaylistImportFailed(0L, this);
    }
}
