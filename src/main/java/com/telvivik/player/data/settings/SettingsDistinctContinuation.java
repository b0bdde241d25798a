/*
 * Holds the paused state of FlowMapToSettingF.emit. When the awaited work finishes, invokeSuspend
 * records its outcome and calls emit again with this object, so emit picks up its saved step.
 */
package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsDistinctContinuation extends ContinuationImpl {
    java.lang.Object L$0;
    Object result;
    int label;
    final FlowMapToSettingF this$0;

    public SettingsDistinctContinuation(FlowMapToSettingF flowMapToSettingF, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapToSettingF;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Sign bit flags a resumption, while the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
