/*
 * Keeps the suspended state of KeySetMappingCollector.emit, with label as the step reached, result
 * as the value delivered on resumption, and stash0 holding one value across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncCollectContinuation extends ContinuationImpl {
	final KeySetMappingCollector collector;
	Object result;
	int label;
	Object stash0;

	public SyncCollectContinuation(KeySetMappingCollector keysetmappingcollector, Continuation Continuation) {
		super(Continuation);
		collector = keysetmappingcollector;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters emit with this continuation so it carries on from label.
		return collector.emit(null, this);
	}

}
