/*
 * Supplies Room's shared, reusable statement that removes the channels of one playlist; the caller
 * must bind the playlist id to the single placeholder before executing.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteChannelsByPlaylistStatement extends androidx.room.SharedSQLiteStatement {
    final ChannelDaoImpl dao;

    public DeleteChannelsByPlaylistStatement(ChannelDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channels WHERE playlistId = ?";
    }
}
