/*
 * Holds FavoritesSync.syncPreferences' suspended state: one long slot, five object slots, label
 * and result. On resume, q records the result and sets label's top bit. It then calls
 * syncPreferences again with this continuation.
 */
package com.telvivik.player.data.playlist;

public final class SyncPreferencesContinuation extends D3.c_2 {
	long J$0;
	Object L$0;
	Object L$1;
	Object L$2;
	Object L$3;
	Object L$4;
	int label;
	Object result;
	final FavoritesSync this$0;

	public SyncPreferencesContinuation(FavoritesSync sync, D3.c_2 completion) {
		super(completion);
		this.this$0 = sync;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.syncPreferences(0L, this);
	}
}
