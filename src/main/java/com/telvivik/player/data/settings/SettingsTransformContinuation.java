package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves the state of FlowMapToSettingD.emit so that the call can resume after the downstream
 * collector has suspended.
 */
public final class SettingsTransformContinuation extends ContinuationImpl {
    java.lang.Object L$0;
    Object result;
    int label;
    final FlowMapToSettingD this$0;

    public SettingsTransformContinuation(FlowMapToSettingD flowMapToSettingD, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapToSettingD;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so emit picks up from the label saved in this object
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
