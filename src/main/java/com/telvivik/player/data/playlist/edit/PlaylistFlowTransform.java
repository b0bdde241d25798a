/*
 * Flow that wraps an upstream flow and, on each collect, sends every upstream value through a new
 * NeedsRelinkFilter bound to the downstream collector.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlaylistFlowTransform implements Flow {
    final /* synthetic */ Flow $this_needsRelinkFlow;

    public PlaylistFlowTransform(Flow flow) {
        this.$this_needsRelinkFlow = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_needsRelinkFlow.collect(new NeedsRelinkFilter(flowCollector), continuation);
        // A suspension from upstream goes straight back to the caller; a collection that finishes
        // without suspending returns Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
