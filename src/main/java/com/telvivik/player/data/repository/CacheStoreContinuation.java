package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for getScheduledRecordings; result holds the value delivered on resumption.
 */
public final class CacheStoreContinuation extends ContinuationImpl {
	Object result;
	int label;
	final RecordingRepositoryImpl repository;

	public CacheStoreContinuation(RecordingRepositoryImpl recordingrepositoryimpl, ContinuationImpl completion) {
		super(completion);
		repository = recordingrepositoryimpl;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters with this object; OR keeps the lower label bits, so 1 becomes 0x80000001.
		return repository.getScheduledRecordings(this);
	}

}
