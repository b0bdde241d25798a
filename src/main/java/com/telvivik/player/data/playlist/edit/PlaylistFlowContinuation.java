/*
 * Resumable frame for NeedsRelinkFilter.emit, keeping the filter and one saved object so that emit
 * can carry on after it suspends.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistFlowContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ NeedsRelinkFilter this$0;

    public PlaylistFlowContinuation(NeedsRelinkFilter needsRelinkFilter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = needsRelinkFilter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        // Marking the label's sign bit tells emit this is a resume, and the result field carries
        // the value it resumed with.
        this.label = i | Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
