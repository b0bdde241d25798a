/*
 * Saves a changed PlaylistEntity by passing it to the DAO's update adapter inside a transaction,
 * and returns Unit.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.entity.PlaylistEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdatePlaylistCallable implements Callable<Unit> {
    final PlaylistDao_Impl this$0;
    final PlaylistEntity val$playlist;

    public UpdatePlaylistCallable(PlaylistDao_Impl playlistDao_Impl, PlaylistEntity playlistEntity) {
        this.this$0 = playlistDao_Impl;
        this.val$playlist = playlistEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        PlaylistDao_Impl.getDatabase(this.this$0).beginTransaction();
        try {
            // handle binds the entity into the adapter's UPDATE and executes it. The affected-row
            // count it returns is not used, so an id with no stored row leaves the table unchanged
            // and the call still returns Unit.
            PlaylistDao_Impl.getUpdateAdapterOfPlaylistEntity(this.this$0).handle(this.val$playlist);
            // The change is committed only if the update ran without throwing; otherwise
            // endTransaction rolls it back.
            PlaylistDao_Impl.getDatabase(this.this$0).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            PlaylistDao_Impl.getDatabase(this.this$0).endTransaction();
        }
    }
}
