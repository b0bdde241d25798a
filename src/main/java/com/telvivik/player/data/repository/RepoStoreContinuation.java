/*
 * Keeps the suspended state of ChannelRepositoryImpl.loadChannelsByCategoryId, holding only label,
 * the step reached, and result, the resumed value.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoStoreContinuation extends ContinuationImpl {
	Object result;
	int label;
	final ChannelRepositoryImpl repository;

	public RepoStoreContinuation(ChannelRepositoryImpl channelrepositoryimpl, ContinuationImpl completion) {
		super(completion);
		repository = channelrepositoryimpl;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters loadChannelsByCategoryId with this continuation so it carries on from label.
		return repository.loadChannelsByCategoryId(0L, 0, this);
	}

}
