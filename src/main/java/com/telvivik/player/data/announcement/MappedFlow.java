/*
 * A Flow that collects the wrapped upstream flow through a PrefsFlowMapper built around the
 * caller's collector.
 */
package com.telvivik.player.data.announcement;

public final class MappedFlow implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow $this_map;

    public MappedFlow(kotlinx.coroutines.flow.Flow flow) {
        this.$this_map = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object d = this.$this_map.collect(new PrefsFlowMapper(flowCollector), continuation);
        // The suspension marker is passed back unchanged so the caller also suspends. Any other
        // outcome is reported as Unit.
        return d == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? d : kotlin.Unit.INSTANCE;
    }
}
