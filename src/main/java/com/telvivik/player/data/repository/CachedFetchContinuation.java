/*
 * Keeps the suspended state of PlaylistRepositoryImpl.importPlaylistData between resumptions:
 * label records the step reached, result the value delivered on resumption, and stash0 and stash1
 * carry two values across a suspension.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CachedFetchContinuation extends ContinuationImpl {
	Object result;
	int label;
	Object stash0;
	Object stash1;
	final PlaylistRepositoryImpl repository;

	public CachedFetchContinuation(PlaylistRepositoryImpl repositoryimpl, ContinuationImpl completion) {
		super(completion);
		repository = repositoryimpl;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters importPlaylistData with this continuation so that it carries on from the step
		// recorded in label.
		return repository.importPlaylistData(0L, this, null);
	}

}
