/*
 * Wraps an upstream flow so that each collector receives values through an EntityMapCollector
 * built with the enricher. collect returns COROUTINE_SUSPENDED while the upstream collection is
 * suspended and Unit once it finishes, so the caller's coroutine resumes correctly.
 */
package com.telvivik.player.data.metadata;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
   final Flow upstream$inlined;
   final MovieMetadataEnricher this$0;

   public TransformingFlow(O2.k_2 upstream, MovieMetadataEnricher enricher) {
      this.upstream$inlined = upstream;
      this.this$0 = enricher;
   }

   @Override
   public final Object collect(FlowCollector flowCollector, Continuation $completion) {
      Object var10000 = this.upstream$inlined.collect(new EntityMapCollector(flowCollector, this.this$0), $completion);
      return var10000 == CoroutineSingletons.COROUTINE_SUSPENDED ? var10000 : Unit.INSTANCE;
   }
}
