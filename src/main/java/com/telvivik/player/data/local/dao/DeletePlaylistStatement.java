/*
 * Shared DELETE statement that removes a single playlist row, selected by its primary key id.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeletePlaylistStatement extends SharedSQLiteStatement {
    final PlaylistDao_Impl this$0;

    public DeletePlaylistStatement(PlaylistDao_Impl playlistDao_Impl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = playlistDao_Impl;
    }

    @Override
    public final String createQuery() {
        // Index 1 is the playlist id, and an unknown id deletes no rows without raising an error.
        return "DELETE FROM playlists WHERE id = ?";
    }
}
