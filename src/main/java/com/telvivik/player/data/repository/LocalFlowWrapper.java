/*
 * Wraps any Flow so that collecting it routes each upstream value through a
 * CategoryMappingCollector built around the downstream collector.
 */
package com.telvivik.player.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LocalFlowWrapper implements Flow {
	final Flow upstream;

	public LocalFlowWrapper(Flow flow) {
		upstream = flow;
	}

	@Override
	public Object collect(FlowCollector flowcollector, Continuation Continuation) {
		Object obj = upstream.collect(new CategoryMappingCollector(flowcollector), Continuation);
		// The suspension marker is returned as is; any other value means upstream collection
		// completed, and Unit is returned.
		return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
	}

}
