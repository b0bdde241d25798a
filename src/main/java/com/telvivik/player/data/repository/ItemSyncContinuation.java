/*
 * Keeps the suspended state of ContinueWatchingCollector.emit. Besides label and result it has
 * five stash fields, so emit can hold five values across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemSyncContinuation extends ContinuationImpl {
	final ContinueWatchingCollector collector;
	Object result;
	int label;
	Object stash0;
	Object stash1;
	Object stash2;
	Object stash3;
	Object stash4;

	public ItemSyncContinuation(ContinueWatchingCollector continuewatchingcollector, Continuation Continuation) {
		super(Continuation);
		collector = continuewatchingcollector;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters emit with this continuation so that it carries on from the step in label.
		return collector.emit(null, this);
	}

}
