package com.telvivik.player.data.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsLoadFlow implements Flow {

    final Flow upstream;


    public SettingsLoadFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.upstream.collect(new FlowMapToSettingB(collector), continuation);
        // Pass the suspension marker back unchanged so the caller waits. Once upstream collection
        // finishes, the caller always receives Unit.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {

            return collected;

        } else {

            return Unit.INSTANCE;
        }
    }
}
