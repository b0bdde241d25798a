/*
 * Resumable frame for PlaylistEditService.loadPlaylist; its long and two Object slots keep
 * loadPlaylist's locals across a suspension.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistLoadContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final /* synthetic */ PlaylistEditService this$0;

    public PlaylistLoadContinuation(PlaylistEditService playlistEditService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistEditService;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        this.label = i | Integer.MIN_VALUE;
        // Re-enters loadPlaylist with this frame and hands its return value, which may be
        // COROUTINE_SUSPENDED, back to the coroutine machinery.
        return this.this$0.loadPlaylist(0L, this);
    }
}
