/*
 * Resumable frame for ChannelRepositoryImpl.loadMoreChannels that holds the repository plus label
 * and result, with no saved locals.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramRepositoryContinuation extends ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ ChannelRepositoryImpl this$0;

    public ProgramRepositoryContinuation(ChannelRepositoryImpl channelRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = channelRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // Re-enters loadMoreChannels with this frame flagged as resumed and returns its outcome,
        // which may be a further suspension.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.loadMoreChannels(null, null, 0, this);
    }
}
