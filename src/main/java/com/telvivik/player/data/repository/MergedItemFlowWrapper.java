/*
 * Wraps an ErrorFlowAdapter flow and collects it into a ContinueWatchingCollector. That collector
 * gets both the downstream collector and the ContentRepository given at construction, so every
 * collection of this flow shares that one repository instance.
 */
package com.telvivik.player.data.repository;

import app.error.ErrorFlowAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MergedItemFlowWrapper implements Flow {
	final Flow upstream;
	final ContentRepository repository;

	public MergedItemFlowWrapper(ErrorFlowAdapter errorflowadapter, ContentRepository contentrepository) {
		upstream = errorflowadapter;
		repository = contentrepository;
	}

	@Override
	public Object collect(FlowCollector flowcollector, Continuation Continuation) {
		Object obj = upstream.collect(new ContinueWatchingCollector(flowcollector, repository), Continuation);
		// The suspension marker is passed up unchanged so the caller suspends; any other return
		// means upstream completed, reported as Unit.
		return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
	}

}
