/*
 * Keeps the suspended state of SeriesRepository.loadSeasons: label is the step reached, result the
 * value delivered on resumption, and four stash fields keep values across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceMergeContinuation extends ContinuationImpl {
	Object result;
	int label;
	final SeriesRepository repository;
	Object stash0;
	Object stash1;
	Object stash2;
	Object stash3;

	public SourceMergeContinuation(SeriesRepository seriesrepository, ContinuationImpl completion) {
		super(completion);
		repository = seriesrepository;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters loadSeasons with this continuation so it carries on from label.
		return repository.loadSeasons(null, this);
	}

}
