/*
 * Stores the suspended state of pushFavoriteToWatchTogether: one long slot, three object slots,
 * label and result. q saves the result and marks label's top bit as a resume. It then re-enters
 * the method with nulls and zero, since the real arguments are kept here.
 */
package com.telvivik.player.data.playlist;

public final class PushFavoriteToWatchTogetherContinuation extends D3.c_2 {
	long J$0;
	Object L$0;
	Object L$1;
	Object L$2;
	int label;
	Object result;
	final PlaylistImporter this$0;

	public PushFavoriteToWatchTogetherContinuation(PlaylistImporter importer, D3.c_2 completion) {
		super(completion);
		this.this$0 = importer;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.pushFavoriteToWatchTogether(null, null, 0L, null, null, null, this);
	}
}
