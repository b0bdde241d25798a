/*
 * Carries one saved object, the label and the result while markLanFavoriteSyncedAll is suspended.
 * q records the result and flags label's top bit as a resume. It then calls the method on the
 * captured importer again.
 */
package com.telvivik.player.data.playlist;

public final class MarkLanFavoriteSyncedAllContinuation extends D3.c_2 {
	Object L$0;
	int label;
	Object result;
	final PlaylistImporter this$0;

	public MarkLanFavoriteSyncedAllContinuation(PlaylistImporter importer, D3.c_2 completion) {
		super(completion);
		this.this$0 = importer;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.markLanFavoriteSyncedAll(0L, this);
	}
}
