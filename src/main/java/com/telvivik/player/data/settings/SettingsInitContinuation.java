/*
 * While UiStateRepository.setMoviesFocusedUid is suspended, this object carries its step label and
 * later its result. invokeSuspend flags the label as resumed and runs the method again with
 * itself, so it continues mid-way.
 */
package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsInitContinuation extends ContinuationImpl {
    Object result;
    int label;
    final UiStateRepository this$0;

    public SettingsInitContinuation(UiStateRepository uiStateRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = uiStateRepository;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setMoviesFocusedUid(null, this);
    }
}
