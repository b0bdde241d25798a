/*
 * Paused state of SettingsFlowCollector.emit. invokeSuspend stores the outcome of the awaited step
 * and calls emit again with this object, so it resumes at the saved label rather than starting
 * over.
 */
package com.telvivik.player.data.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsCombineContinuation extends ContinuationImpl {
    java.lang.Object L$0;
    Object result;
    int label;
    final SettingsFlowCollector this$0;

    public SettingsCombineContinuation(SettingsFlowCollector settingsFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = settingsFlowCollector;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Sign bit flags a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
