/*
 * Keeps the state of a suspended searchTitle call in two object slots, a boolean slot and the
 * label. invokeSuspend records the result and re-enters searchTitle with a null title and false,
 * so the saved slots carry the real state.
 */
package com.telvivik.player.data.metadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockedIdsContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   boolean Z$0;
   Object result;
   final MovieMetadataEnricher owner;

   public LockedIdsContinuation(MovieMetadataEnricher enricher, ContinuationImpl completion) {
      super(completion);
      this.owner = enricher;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.searchTitle((CleanedTitle)null, false, this);
   }
}
