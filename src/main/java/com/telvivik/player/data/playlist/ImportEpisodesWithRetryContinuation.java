/*
 * Holds the suspended state of PlaylistImporter.importEpisodesWithRetry: one long slot, two object
 * slots, the resume label and the result. q stores the result and sets label's top bit so the next
 * call is read as a resume. It then re-enters the method, passing nulls and zero because the saved
 * values live here.
 */
package com.telvivik.player.data.playlist;

public final class ImportEpisodesWithRetryContinuation extends D3.c_2 {
	long J$0;
	Object L$0;
	Object L$1;
	int label;
	Object result;
	final PlaylistImporter this$0;

	public ImportEpisodesWithRetryContinuation(PlaylistImporter importer, D3.c_2 completion) {
		super(completion);
		this.this$0 = importer;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return PlaylistImporter.importEpisodesWithRetry(this.this$0, null, null, 0L, null, null, this);
	}
}
