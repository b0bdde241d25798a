/*
 * Flow adapter: each collect wraps the downstream collector in a new SinglePlaylistFlowMapper and
 * collects the upstream flow through it.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgramLoaderFlowTransform implements Flow {
    final /* synthetic */ Flow $this_mapPlaylistToChannelFlow;

    public ProgramLoaderFlowTransform(Flow flow) {
        this.$this_mapPlaylistToChannelFlow = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_mapPlaylistToChannelFlow.collect(new SinglePlaylistFlowMapper(flowCollector), continuation);
        // Upstream suspension is propagated as COROUTINE_SUSPENDED; a collection that completes
        // returns Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
