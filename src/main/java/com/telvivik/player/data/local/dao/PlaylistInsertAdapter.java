/*
 * Binds a PlaylistEntity to an insert-or-replace statement for the playlists table, so saving an
 * entity whose id already exists replaces that row. Room's insertion adapter compiles the SQL from
 * createQuery and calls bind once for each entity.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.PlaylistEntity;

import androidx.room.EntityInsertionAdapter;

public final class PlaylistInsertAdapter extends EntityInsertionAdapter {
    final PlaylistDao_Impl dao;

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL. Any other id, such as 5, is inserted as given,
        // and on a conflict the existing row is replaced.
        return "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`type`,`url`,`username`,`password`,`epgUrl`,`userAgent`,`isActive`,`autoUpdate`,`expiresAtEpochSec`,`lastUpdatedEpochSec`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    public PlaylistInsertAdapter(PlaylistDao_Impl playlistDao_Impl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.dao = playlistDao_Impl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object obj) {
        PlaylistEntity playlistEntity = (PlaylistEntity) obj;
        // Placeholder indexes are 1-based and follow the column list in createQuery.
        sqliteStatement.bindLong(1, playlistEntity.getId());
        sqliteStatement.bindString(2, playlistEntity.getName());
        sqliteStatement.bindString(3, playlistEntity.getType());
        sqliteStatement.bindString(4, playlistEntity.getUrl());
        // Each optional text field binds SQL NULL explicitly when it is absent.
        if (playlistEntity.getUsername() == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, playlistEntity.getUsername());
        }
        if (playlistEntity.getPassword() == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, playlistEntity.getPassword());
        }
        if (playlistEntity.getEpgUrl() == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindString(7, playlistEntity.getEpgUrl());
        }
        if (playlistEntity.getUserAgent() == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindString(8, playlistEntity.getUserAgent());
        }
        // The two booleans are stored as 1 or 0.
        sqliteStatement.bindLong(9, playlistEntity.isActive() ? 1L : 0L);
        sqliteStatement.bindLong(10, playlistEntity.getAutoUpdate() ? 1L : 0L);
        // Absent timestamps are stored as NULL rather than 0, so readers can tell "unset" apart
        // from epoch zero.
        if (playlistEntity.getExpiresAtEpochSec() == null) {
            sqliteStatement.bindNull(11);
        } else {
            sqliteStatement.bindLong(11, playlistEntity.getExpiresAtEpochSec().longValue());
        }
        if (playlistEntity.getLastUpdatedEpochSec() == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindLong(12, playlistEntity.getLastUpdatedEpochSec().longValue());
        }
    }
}
