/*
 * Resumable frame for ContentRepository.getLimitedProgress, keeping the repository and one Object
 * slot across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramLimitContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ ContentRepository this$0;

    public ProgramLimitContinuation(ContentRepository contentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // Setting the sign bit signals a resume, so getLimitedProgress picks up at the stored
        // label.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.getLimitedProgress(null, this);
    }
}
