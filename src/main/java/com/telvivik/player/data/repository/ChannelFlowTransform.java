/*
 * Flow adapter over an upstream flow: collect wraps the downstream collector in a new
 * ProgressFractionMapCollector and collects upstream through it.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowTransform implements Flow {
    final /* synthetic */ Flow $this_mapChannelToDomainList;

    public ChannelFlowTransform(Flow flow) {
        this.$this_mapChannelToDomainList = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_mapChannelToDomainList.collect(new ProgressFractionMapCollector(flowCollector), continuation);
        // COROUTINE_SUSPENDED is returned unchanged so the caller suspends too; any other result
        // means collection is done, and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
