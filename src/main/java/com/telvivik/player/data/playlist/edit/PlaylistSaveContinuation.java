/*
 * Resumable frame for RelinkRepository.relinkRecording, holding the repository and two Object
 * slots for locals saved across a suspension.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistSaveContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final /* synthetic */ RelinkRepository this$0;

    public PlaylistSaveContinuation(RelinkRepository relinkRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = relinkRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // The flagged label lets relinkRecording tell a resume of this frame apart from a fresh
        // call, so it continues where it stopped.
        this.label = i | Integer.MIN_VALUE;
        // The continuation goes in as the last argument here.
        return this.this$0.relinkRecording(0L, null, this);
    }
}
