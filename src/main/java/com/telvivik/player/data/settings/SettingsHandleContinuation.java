/*
 * Resume hook for UiStateRepository.setLastScreen. The outcome of the awaited step is kept in
 * result, label gets its sign bit set to mark a resumed call, and the method is re-entered with
 * this continuation.
 */
package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsHandleContinuation extends ContinuationImpl {
    Object result;
    int label;
    final UiStateRepository this$0;

    public SettingsHandleContinuation(UiStateRepository uiStateRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = uiStateRepository;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setLastScreen(null, this);
    }
}
