package com.telvivik.player.data.playlist.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for sendOverrideAck. It keeps no locals, only label and result.
 */
public final class PlaylistRemoteContinuation extends ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ PlaylistOverrideSync this$0;

    public PlaylistRemoteContinuation(PlaylistOverrideSync playlistOverrideSync, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistOverrideSync;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // The sign bit marks a resume, so sendOverrideAck reuses this frame.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.sendOverrideAck(null, null, 0, null, null, this);
    }
}
