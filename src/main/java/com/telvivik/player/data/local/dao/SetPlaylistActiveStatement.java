/*
 * Shared UPDATE that sets the active flag of a single playlist without touching any other playlist
 * row.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class SetPlaylistActiveStatement extends SharedSQLiteStatement {
    final PlaylistDao_Impl this$0;

    public SetPlaylistActiveStatement(PlaylistDao_Impl playlistDao_Impl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = playlistDao_Impl;
    }

    @Override
    public final String createQuery() {
        // Index 1 takes the flag as 1 or 0, and index 2 takes the playlist id.
        return "UPDATE playlists SET isActive = ? WHERE id = ?";
    }
}
