/*
 * Lets Room insert WatchProgressEntity rows into the watch progress table: createQuery gives the
 * five-column INSERT, and bind fills its placeholders from one entity.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.WatchProgressEntity;

public final class WatchProgressInsertAdapter extends androidx.room.EntityInsertionAdapter<WatchProgressEntity> {
    final WatchProgressDaoImpl dao;

    public WatchProgressInsertAdapter(WatchProgressDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `watch_progress` (`uid`,`playlistId`,`positionMs`,`durationMs`,`updatedAtSec`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, WatchProgressEntity entity) {
        // Placeholders are 1-based and follow the column order of the INSERT; with no conflict
        // clause, a row that breaks a table constraint makes the insert fail.
        statement.bindString(1, entity.getUid());
        statement.bindLong(2, entity.getPlaylistId());
        statement.bindLong(3, entity.getPositionMs());
        statement.bindLong(4, entity.getDurationMs());
        statement.bindLong(5, entity.getUpdatedAtSec());
    }
}
