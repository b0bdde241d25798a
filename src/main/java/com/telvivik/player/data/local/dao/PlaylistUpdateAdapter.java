/*
 * Gives Room the UPDATE used for PlaylistEntity, which overwrites every column of the playlist row
 * matching the entity's id. bind fills the twelve SET values in column order and then binds the id
 * again for the WHERE clause.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.PlaylistEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlaylistUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    final PlaylistDao_Impl this$0;

    public PlaylistUpdateAdapter(PlaylistDao_Impl playlistDao_Impl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = playlistDao_Impl;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes. id is
        // set to the same value it is matched on, so the key does not change.
        return "UPDATE OR ABORT `playlists` SET `id` = ?,`name` = ?,`type` = ?,`url` = ?,`username` = ?,`password` = ?,`epgUrl` = ?,`userAgent` = ?,`isActive` = ?,`autoUpdate` = ?,`expiresAtEpochSec` = ?,`lastUpdatedEpochSec` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        PlaylistEntity playlistEntity = (PlaylistEntity) obj;
        // Positions 1 to 12 follow the SET list, and position 13 is the WHERE id.
        sqliteStatement.bindLong(1, playlistEntity.getId());
        sqliteStatement.bindString(2, playlistEntity.getName());
        sqliteStatement.bindString(3, playlistEntity.getType());
        sqliteStatement.bindString(4, playlistEntity.getUrl());
        // The optional username, password, EPG address and user agent are bound as NULL when
        // absent, so an update with a null field clears the stored value.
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
        // isActive and autoUpdate are stored as 1 or 0.
        sqliteStatement.bindLong(9, playlistEntity.isActive() ? 1L : 0L);
        sqliteStatement.bindLong(10, playlistEntity.getAutoUpdate() ? 1L : 0L);
        // The timestamps are boxed Longs: null becomes SQL NULL, and otherwise the seconds value
        // is bound directly.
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
        // A row is changed only when its id equals the entity's id; otherwise the update affects
        // nothing.
        sqliteStatement.bindLong(13, playlistEntity.getId());
    }
}
