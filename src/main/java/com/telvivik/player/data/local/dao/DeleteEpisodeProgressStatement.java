/*
 * Supplies a shared Room statement that deletes every watch progress row whose uid contains ':ep:'
 * anywhere, for example 'x:ep:3'; it takes no arguments.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteEpisodeProgressStatement extends androidx.room.SharedSQLiteStatement {
    final WatchProgressDaoImpl dao;

    public DeleteEpisodeProgressStatement(WatchProgressDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM watch_progress WHERE uid LIKE '%:ep:%'";
    }
}
