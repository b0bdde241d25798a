/*
 * Resumable frame for EpgRepository.getNowAndNextPrograms that carries just label and result,
 * since it saves no locals.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramCacheSaveContinuation extends ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ EpgRepository this$0;

    public ProgramCacheSaveContinuation(EpgRepository epgRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = epgRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        this.label = i | Integer.MIN_VALUE;
        // Re-enters getNowAndNextPrograms with this frame and returns its outcome,
        // COROUTINE_SUSPENDED included, to the resumer.
        return this.this$0.getNowAndNextPrograms(0L, null, 0L, this);
    }
}
