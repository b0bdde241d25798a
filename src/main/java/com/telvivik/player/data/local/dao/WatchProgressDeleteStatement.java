/*
 * Defines the reusable Room statement that deletes one watch_progress row by uid. Room compiles it
 * from createQuery and shares it between acquire and release.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class WatchProgressDeleteStatement extends androidx.room.SharedSQLiteStatement {
    final WatchProgressDaoImpl dao;

    public WatchProgressDeleteStatement(WatchProgressDaoImpl watchProgressDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.dao = watchProgressDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Only placeholder 1 is bound, with the uid of the row to delete.
        return "DELETE FROM watch_progress WHERE uid = ?";
    }
}
