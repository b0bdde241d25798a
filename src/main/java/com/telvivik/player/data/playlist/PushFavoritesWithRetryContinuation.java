/*
 * Keeps one object slot, the label and the result while pushFavoritesWithRetry is suspended. q
 * stores the result and flags label's top bit as a resume. It then calls the method on the
 * captured importer again.
 */
package com.telvivik.player.data.playlist;

public final class PushFavoritesWithRetryContinuation extends D3.c_2 {
	Object L$0;
	int label;
	Object result;
	final PlaylistImporter this$0;

	public PushFavoritesWithRetryContinuation(PlaylistImporter importer, D3.c_2 completion) {
		super(completion);
		this.this$0 = importer;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.pushFavoritesWithRetry(0L, this);
	}
}
