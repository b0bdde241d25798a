package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves the state of FlowMapToSettingB.emit so that the call can resume after the downstream
 * collector suspends.
 */
public final class SettingsLoadContinuation extends ContinuationImpl {
    java.lang.Object L$0;
    Object result;
    int label;
    final FlowMapToSettingB this$0;

    public SettingsLoadContinuation(FlowMapToSettingB flowMapToSettingB, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapToSettingB;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so emit continues from the saved label rather
        // than starting again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
