package com.telvivik.player.data.metadata;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for a suspended drainQueue call. L$0 to L$2 keep its state across suspension between
 * steps.
 */
public final class RefreshContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   int label;
   Object result;
   final MovieMetadataEnricher owner;

   public RefreshContinuation(MovieMetadataEnricher enricher, ContinuationImpl completion) {
      super(completion);
      this.owner = enricher;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // The drainQueue result, or COROUTINE_SUSPENDED if it suspends again, is passed back.
      return MovieMetadataEnricher.drainQueue(this.owner, this);
   }
}
