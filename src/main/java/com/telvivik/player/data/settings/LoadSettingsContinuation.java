/*
 * Resumption state for SettingsRepository2.loadSettingsSnapshot. While that suspend call is
 * paused, this object holds its step label and the value delivered on resume. invokeSuspend then
 * re-enters the same method with itself.
 */
package com.telvivik.player.data.settings;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSettingsContinuation extends ContinuationImpl {
    Object result;
    int label;
    final SettingsRepository2 this$0;

    public LoadSettingsContinuation(SettingsRepository2 settingsRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = settingsRepository2;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadSettingsSnapshot = this.this$0.loadSettingsSnapshot(this);
        // The suspension marker passes through unwrapped so the caller keeps waiting. A finished
        // value is boxed in kotlin.Result.
        return loadSettingsSnapshot == CoroutineSingletons.COROUTINE_SUSPENDED ? loadSettingsSnapshot : new Result(loadSettingsSnapshot);
    }
}
