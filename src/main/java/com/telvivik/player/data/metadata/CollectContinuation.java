/*
 * Holds the suspended state of an EntityMapCollector.emit call: L$0 and label keep progress
 * between suspensions, and invokeSuspend stores the resumed result and re-enters emit with a null
 * value, letting emit continue from the saved label.
 */
package com.telvivik.player.data.metadata;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final EntityMapCollector owner;

   public CollectContinuation(EntityMapCollector collector, Continuation completion) {
      super(completion);
      this.owner = collector;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
