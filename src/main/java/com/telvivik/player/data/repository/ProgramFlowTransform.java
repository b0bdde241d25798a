/*
 * Flow adapter that collects the wrapped flow through a new DistinctKeysCollector, wrapping the
 * downstream collector, each time collect runs.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgramFlowTransform implements Flow {
    final /* synthetic */ Flow $this_mapInputToStringList;

    public ProgramFlowTransform(Flow flow) {
        this.$this_mapInputToStringList = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_mapInputToStringList.collect(new DistinctKeysCollector(flowCollector), continuation);
        // Returns the suspension marker when upstream suspends; when upstream completes without
        // suspending, the result is Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
