/*
 * Flow that caps results by collecting the wrapped flow through a ResumeItemsCollector, built on
 * every collect call with the limit and the owning ContentRepository.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LimitedProgramFlowTransform implements Flow {
    final /* synthetic */ Flow $this_limitResults;
    /**
     * The limit is handed unchanged to each ResumeItemsCollector; this class does not check its
     * range.
     */
    final /* synthetic */ int $max;
    final /* synthetic */ ContentRepository this$0;

    public LimitedProgramFlowTransform(Flow flow, int i, ContentRepository contentRepository) {
        this.$this_limitResults = flow;
        this.$max = i;
        this.this$0 = contentRepository;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object collect = this.$this_limitResults.collect(new ResumeItemsCollector(flowCollector, this.$max, this.this$0), continuation);
        // A suspension from upstream is returned as is; every other result becomes Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
