/*
 * Flow adapter whose collect feeds each upstream value into a new PlaylistListFlowMapper that
 * wraps the downstream collector, so mapping happens only while someone collects.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgramBatchFlowTransform implements Flow {
    final /* synthetic */ Flow $this_mapPlaylistListToChannelFlow;

    public ProgramBatchFlowTransform(Flow flow) {
        this.$this_mapPlaylistListToChannelFlow = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_mapPlaylistListToChannelFlow.collect(new PlaylistListFlowMapper(flowCollector), continuation);
        // A suspension is passed back unchanged; otherwise the collect call finishes with Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
