/*
 * Cold Flow adapter. Each collect subscribes to upstream with a fresh FlowMapToSettingF wrapped
 * around the given collector, so every item passes through that wrapper before reaching the
 * downstream.
 */
package com.telvivik.player.data.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsDistinctFlow implements Flow {

    final Flow upstream;


    public SettingsDistinctFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.upstream.collect(new FlowMapToSettingF(collector), continuation);
        // Only the suspension marker is passed up unchanged; completion becomes Unit.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {

            return collected;

        } else {

            return Unit.INSTANCE;
        }
    }
}
