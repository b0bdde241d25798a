/*
 * Cold Flow over upstream. Each collect creates a SettingsFlowCollector holding the downstream
 * collector and the repository, then collects upstream into it. SettingsRepository passes
 * DataStore data as upstream.
 */
package com.telvivik.player.data.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsCombineFlow implements Flow {

    final Flow upstream;
    final SettingsRepository repository;


    public SettingsCombineFlow(Flow upstream, SettingsRepository repository) {
        this.upstream = upstream;
        this.repository = repository;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected = this.upstream.collect(new SettingsFlowCollector(collector, repository), continuation);
        // The suspension marker goes up unchanged, and a completed collection is reported as Unit.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {

            return collected;

        } else {

            return Unit.INSTANCE;
        }
    }
}
