/*
 * Keeps the state of a suspended withRetry$app_debug call in two object slots, an int slot and the
 * label; invokeSuspend stores the resumed result and re-enters that method with null to continue
 * from those slots.
 */
package com.telvivik.player.data.metadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   int I$0;
   Object result;
   final MovieMetadataEnricher owner;

   public ObserveContinuation(MovieMetadataEnricher enricher, ContinuationImpl completion) {
      super(completion);
      this.owner = enricher;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.withRetry$app_debug(null, this);
   }
}
