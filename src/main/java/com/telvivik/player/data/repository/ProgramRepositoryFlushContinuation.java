/*
 * Resumable frame for ChannelRepositoryImpl.getChannelsByCategory, storing just label and the
 * value it resumed with.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramRepositoryFlushContinuation extends ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ ChannelRepositoryImpl this$0;

    public ProgramRepositoryFlushContinuation(ChannelRepositoryImpl channelRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = channelRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // Once the label is flagged as resumed, getChannelsByCategory continues from the stored
        // label instead of restarting.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.getChannelsByCategory(null, this);
    }
}
