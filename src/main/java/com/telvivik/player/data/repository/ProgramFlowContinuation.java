/*
 * Resumable frame for ResumeItemsCollector.emit; six Object slots keep emit's locals alive while
 * it is suspended, more than any other emit frame in this package.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramFlowContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int label;
    Object result;
    final /* synthetic */ ResumeItemsCollector this$0;

    public ProgramFlowContinuation(ResumeItemsCollector resumeItemsCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = resumeItemsCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // The sign bit flags a resume, so emit reads its saved locals back from this frame.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
