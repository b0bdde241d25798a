/*
 * Resume point for FlowMapToSettingA.emit. It stores the value the paused call receives, marks
 * label as resumed and re-enters emit with itself instead of a new continuation.
 */
package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsFilterContinuation extends ContinuationImpl {
    /**
     * Kept across a suspension for the resumed emit.
     */
    java.lang.Object L$0;
    Object result;
    int label;
    final FlowMapToSettingA this$0;

    public SettingsFilterContinuation(FlowMapToSettingA flowMapToSettingA, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapToSettingA;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
