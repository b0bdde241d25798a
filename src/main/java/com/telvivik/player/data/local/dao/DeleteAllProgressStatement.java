/*
 * Supplies Room's shared, reusable statement that empties the watch progress table; it takes no
 * bind arguments, so every execution removes all rows.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteAllProgressStatement extends androidx.room.SharedSQLiteStatement {
    final WatchProgressDaoImpl dao;

    public DeleteAllProgressStatement(WatchProgressDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM watch_progress";
    }
}
