/*
 * Saves the state of PlaylistImporter.importPlaylist across suspensions in five object slots, a
 * label and a result. On resume, q records the result and flags label's top bit. It then calls
 * importPlaylist again with this continuation and a null playlist argument.
 */
package com.telvivik.player.data.playlist;

public final class ImportPlaylistContinuation extends D3.c_2 {
	Object L$0;
	Object L$1;
	Object L$2;
	Object L$3;
	Object L$4;
	int label;
	Object result;
	final PlaylistImporter this$0;

	public ImportPlaylistContinuation(PlaylistImporter importer, D3.c_2 completion) {
		super(completion);
		this.this$0 = importer;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return PlaylistImporter.importPlaylist(this.this$0, null, this);
	}
}
