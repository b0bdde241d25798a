package com.telvivik.player.data.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsMapFlow implements Flow {

    final Flow upstream;


    public SettingsMapFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.upstream.collect(new FlowMapToSettingC(collector), continuation);
        // The suspension marker must pass through untouched so the caller waits. A completed
        // upstream collection always yields Unit to the caller.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {

            return collected;

        } else {

            return Unit.INSTANCE;
        }
    }
}
