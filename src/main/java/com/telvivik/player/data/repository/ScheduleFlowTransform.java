/*
 * Flow adapter whose collect wraps the downstream collector in a new MappedPageCollector and
 * collects the wrapped flow through it.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScheduleFlowTransform implements Flow {
    final /* synthetic */ Flow $this_mapApiChannels;

    public ScheduleFlowTransform(Flow flow) {
        this.$this_mapApiChannels = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_mapApiChannels.collect(new MappedPageCollector(flowCollector), continuation);
        // Upstream suspension is returned unchanged; otherwise collection is finished and Unit is
        // returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
