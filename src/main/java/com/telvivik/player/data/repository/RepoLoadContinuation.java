/*
 * Keeps the suspended state of ChannelRepositoryImpl.loadChannelsByGroup, holding only label, the
 * step reached, and result, the resumed value.
 */
package com.telvivik.player.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoLoadContinuation extends ContinuationImpl {
	Object result;
	int label;
	final ChannelRepositoryImpl repository;

	public RepoLoadContinuation(ChannelRepositoryImpl channelrepositoryimpl, ContinuationImpl completion) {
		super(completion);
		repository = channelrepositoryimpl;
	}

	@Override
	public Object invokeSuspend(Object obj) {
		result = obj;
		// Flag the call as a resumption of this continuation.
		label |= 0x80000000;
		// Re-enters loadChannelsByGroup with this continuation so it carries on from label.
		return repository.loadChannelsByGroup(null, null, 0, this);
	}

}
