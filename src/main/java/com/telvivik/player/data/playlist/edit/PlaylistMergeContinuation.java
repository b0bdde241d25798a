/*
 * Resumable frame for PlaylistBuilder.base64ToBytes, holding the builder plus a long and four
 * Object slots that must survive a suspension.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistMergeContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final /* synthetic */ PlaylistBuilder this$0;

    public PlaylistMergeContinuation(PlaylistBuilder playlistBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistBuilder;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        this.label = i | Integer.MIN_VALUE;
        // Once resumed, the call re-enters base64ToBytes with this frame so that it continues from
        // label.
        return this.this$0.base64ToBytes(0L, null, null, null, this);
    }
}
