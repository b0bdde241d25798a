/*
 * Supplies Room's update adapter for channels, where the UPDATE rewrites every column of the row
 * whose uid matches the entity's uid. bind fills the fourteen SET values in column order and then
 * binds the uid again for the WHERE clause. Passing a ChannelEntity to the adapter's handle method
 * therefore overwrites the stored row in place.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ChannelEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    final ChannelDaoImpl this$0;

    public ChannelUpdateAdapter(ChannelDaoImpl channelDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = channelDaoImpl;
    }

    @Override
    public final String createQuery() {
        // There are fifteen placeholders: 1 to 14 are the SET values and 15 selects the row.
        // Because uid is both set and matched with the same value, this statement never changes
        // the key.
        return "UPDATE `channels` SET `uid` = ?,`playlistId` = ?,`streamId` = ?,`number` = ?,`name` = ?,`logoUrl` = ?,`streamUrl` = ?,`categoryId` = ?,`categoryName` = ?,`epgChannelId` = ?,`isFavorite` = ?,`isHidden` = ?,`sortIndex` = ?,`kind` = ? WHERE `uid` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ChannelEntity channelEntity = (ChannelEntity) obj;
        sqliteStatement.bindString(1, channelEntity.getUid());
        sqliteStatement.bindLong(2, channelEntity.getPlaylistId());
        sqliteStatement.bindString(3, channelEntity.getStreamId());
        // A null number becomes SQL NULL, and any other value is bound as a long.
        if (channelEntity.getNumber() == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindLong(4, channelEntity.getNumber().intValue());
        }
        sqliteStatement.bindString(5, channelEntity.getName());
        // Optional text columns are bound as NULL when the entity field is null, so the stored
        // value is cleared rather than left as it was.
        if (channelEntity.getLogoUrl() == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, channelEntity.getLogoUrl());
        }
        sqliteStatement.bindString(7, channelEntity.getStreamUrl());
        if (channelEntity.getCategoryId() == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindString(8, channelEntity.getCategoryId());
        }
        if (channelEntity.getCategoryName() == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, channelEntity.getCategoryName());
        }
        if (channelEntity.getEpgChannelId() == null) {
            sqliteStatement.bindNull(10);
        } else {
            sqliteStatement.bindString(10, channelEntity.getEpgChannelId());
        }
        // Flags are stored as 1 or 0.
        sqliteStatement.bindLong(11, channelEntity.isFavorite() ? 1L : 0L);
        sqliteStatement.bindLong(12, channelEntity.isHidden() ? 1L : 0L);
        sqliteStatement.bindLong(13, channelEntity.getSortIndex());
        sqliteStatement.bindString(14, channelEntity.getKind());
        // The WHERE parameter reuses the entity's uid, so if no row has that uid the update
        // changes nothing.
        sqliteStatement.bindString(15, channelEntity.getUid());
    }
}
