/*
 * Each collect builds a new FlowMapToSettingA around the downstream collector and collects
 * upstream into it, so no wrapper is shared between two collections of this flow.
 */
package com.telvivik.player.data.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFilterFlow implements Flow {

    final Flow upstream;


    public SettingsFilterFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.upstream.collect(new FlowMapToSettingA(collector), continuation);
        // The suspension marker is returned as is so the caller's coroutine waits. Otherwise
        // collection has finished and Unit is reported.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {

            return collected;

        } else {

            return Unit.INSTANCE;
        }
    }
}
