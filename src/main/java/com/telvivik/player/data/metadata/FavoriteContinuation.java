package com.telvivik.player.data.metadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for a suspended fetchStillFrameUrl call. L$0 and L$1 keep its state across
 * suspension, so re-entry passes null.
 */
public final class FavoriteContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final MovieMetadataEnricher owner;

   public FavoriteContinuation(MovieMetadataEnricher enricher, ContinuationImpl completion) {
      super(completion);
      this.owner = enricher;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchStillFrameUrl(null, this);
   }
}
