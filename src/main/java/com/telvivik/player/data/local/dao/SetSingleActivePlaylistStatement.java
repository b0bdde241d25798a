/*
 * Shared UPDATE that makes one playlist active and every other playlist inactive, all in a single
 * statement.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class SetSingleActivePlaylistStatement extends SharedSQLiteStatement {
    final PlaylistDao_Impl this$0;

    public SetSingleActivePlaylistStatement(PlaylistDao_Impl playlistDao_Impl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = playlistDao_Impl;
    }

    @Override
    public final String createQuery() {
        // The comparison evaluates to 1 or 0 for each row. Binding 5 sets isActive to 1 on row 5
        // and to 0 everywhere else, and an unknown id leaves every playlist inactive.
        return "UPDATE playlists SET isActive = (id = ?)";
    }
}
