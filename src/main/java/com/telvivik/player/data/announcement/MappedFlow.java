package com.telvivik.player.data.announcement;

public final class MappedFlow implements Z3.h_2 {
    final Z3.h_2 $this_map;

    public MappedFlow(Z3.h_2 flow) {
        this.$this_map = flow;
    }

    @Override
    public final Object d(Z3.i_2 flowCollector, B3.e_2 continuation) {
        // Each collection wraps the collector in a new PrefsFlowMapper; a suspended result passes
        // through unchanged.
        Object d = this.$this_map.d(new PrefsFlowMapper(flowCollector), continuation);
        return d == C3.a_2.COROUTINE_SUSPENDED ? d : x3.B_2.a;
    }
}
