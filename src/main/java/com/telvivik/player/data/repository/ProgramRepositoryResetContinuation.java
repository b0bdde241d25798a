/*
 * Resumable frame for ChannelRepositoryImpl.resetAndLoadChannels, holding the repository with
 * label and result only.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramRepositoryResetContinuation extends ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ ChannelRepositoryImpl this$0;

    public ProgramRepositoryResetContinuation(ChannelRepositoryImpl channelRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = channelRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // Marking the label lets resetAndLoadChannels tell this resume apart from a new call and
        // pick up at the saved step.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.resetAndLoadChannels(null, null, 0, this);
    }
}
