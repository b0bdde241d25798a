/*
 * Resumable frame for PlaylistBuilder.mergeChannelMetadata, keeping the builder, a long and two
 * Object slots alive between suspension points.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistSyncContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final /* synthetic */ PlaylistBuilder this$0;

    public PlaylistSyncContinuation(PlaylistBuilder playlistBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playlistBuilder;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // With the sign bit set, mergeChannelMetadata resumes at the stored label using this same
        // frame.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.mergeChannelMetadata(0L, null, this);
    }
}
