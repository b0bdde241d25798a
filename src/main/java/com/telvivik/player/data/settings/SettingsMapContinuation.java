package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves the state of FlowMapToSettingC.emit between suspensions of the downstream collector, so
 * the call can resume later.
 */
public final class SettingsMapContinuation extends ContinuationImpl {
    java.lang.Object L$0;
    Object result;
    int label;
    final FlowMapToSettingC this$0;

    public SettingsMapContinuation(FlowMapToSettingC flowMapToSettingC, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapToSettingC;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // The sign bit tells emit that this is a resumption, so it continues from the saved label
        // rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
