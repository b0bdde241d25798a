/*
 * Provides the update half of the watch-progress upsert: it rewrites every column of the row whose
 * uid matches the entity's uid.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.WatchProgressEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class WatchProgressUpdateStatement extends EntityDeletionOrUpdateAdapter {
    final WatchProgressDaoImpl dao;

    public WatchProgressUpdateStatement(WatchProgressDaoImpl watchProgressDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.dao = watchProgressDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // uid appears twice, set to itself and used in the WHERE clause, so a row's uid never
        // changes through this statement.
        return "UPDATE `watch_progress` SET `uid` = ?,`playlistId` = ?,`positionMs` = ?,`durationMs` = ?,`updatedAtSec` = ? WHERE `uid` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object obj) {
        WatchProgressEntity watchProgressEntity = (WatchProgressEntity) obj;
        // Placeholder 6 repeats the uid for the WHERE clause; if no row matches, the update
        // changes nothing.
        sqliteStatement.bindString(1, watchProgressEntity.getUid());
        sqliteStatement.bindLong(2, watchProgressEntity.getPlaylistId());
        sqliteStatement.bindLong(3, watchProgressEntity.getPositionMs());
        sqliteStatement.bindLong(4, watchProgressEntity.getDurationMs());
        sqliteStatement.bindLong(5, watchProgressEntity.getUpdatedAtSec());
        sqliteStatement.bindString(6, watchProgressEntity.getUid());
    }
}
