/*
 * Keeps the state of a suspended enrichEntry call: three object slots, one long slot and the label
 * survive each suspension, and invokeSuspend saves the resumed result and re-enters enrichEntry
 * with null so it resumes from those slots.
 */
package com.telvivik.player.data.metadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockedContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   long J$0;
   int label;
   Object result;
   final MovieMetadataEnricher owner;

   public LockedContinuation(MovieMetadataEnricher enricher, ContinuationImpl completion) {
      super(completion);
      this.owner = enricher;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.enrichEntry(null, this);
   }
}
