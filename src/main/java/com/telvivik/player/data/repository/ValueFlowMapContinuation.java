/*
 * Keeps the suspended state of RecordingMappingCollector.emit, with label as the step reached,
 * result as the value delivered on resumption, and stash0 holding one value across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueFlowMapContinuation extends ContinuationImpl {
	final RecordingMappingCollector collector;
	Object result;
	int label;
	Object stash0;

	public ValueFlowMapContinuation(RecordingMappingCollector recordingmappingcollector, Continuation Continuation) {
		super(Continuation);
		collector = recordingmappingcollector;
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
