/*
 * Resumable frame for PlaylistEditService.applyEdit, holding the service and the locals that
 * applyEdit saves while it is suspended.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistCommitContinuation extends ContinuationImpl {
    long J$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final /* synthetic */ PlaylistEditService this$0;

    public PlaylistCommitContinuation(PlaylistEditService playlistEditService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistEditService;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // The sign bit flags a resume, so applyEdit goes on from the stored label with this frame
        // instead of starting over.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.applyEdit(0L, null, this);
    }
}
