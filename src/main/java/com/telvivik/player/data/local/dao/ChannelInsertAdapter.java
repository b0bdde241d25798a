/*
 * Gives Room the INSERT statement for the channels table and copies each ChannelEntity field into
 * its placeholder. The fourteen bindings follow the column order of the SQL text, nullable fields
 * are written as SQL NULL, and flags are written as 0 or 1.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.EntityInsertionAdapter;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ChannelEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelInsertAdapter extends EntityInsertionAdapter {
    final ChannelDaoImpl this$0;

    public ChannelInsertAdapter(ChannelDaoImpl channelDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = channelDaoImpl;
    }

    @Override
    public final String createQuery() {
        // There is no conflict clause, so inserting a channel whose key already exists fails with
        // a constraint error rather than overwriting the stored row.
        return "INSERT INTO `channels` (`uid`,`playlistId`,`streamId`,`number`,`name`,`logoUrl`,`streamUrl`,`categoryId`,`categoryName`,`epgChannelId`,`isFavorite`,`isHidden`,`sortIndex`,`kind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ChannelEntity channelEntity = (ChannelEntity) obj;
        // Parameter positions match the column list, with uid at 1 and kind at 14, so a new column
        // has to be added to both in step.
        sqliteStatement.bindString(1, channelEntity.getUid());
        sqliteStatement.bindLong(2, channelEntity.getPlaylistId());
        sqliteStatement.bindString(3, channelEntity.getStreamId());
        // number is a boxed Integer: null becomes SQL NULL, and any other value has its int
        // widened to long for binding.
        if (channelEntity.getNumber() == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindLong(4, channelEntity.getNumber().intValue());
        }
        sqliteStatement.bindString(5, channelEntity.getName());
        // logoUrl, categoryId, categoryName and epgChannelId are optional, and each gets an
        // explicit bindNull when it is absent.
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
        // isFavorite and isHidden are stored as 1 or 0, so a favourite channel that is visible
        // binds 1 at index 11 and 0 at index 12.
        sqliteStatement.bindLong(11, channelEntity.isFavorite() ? 1L : 0L);
        sqliteStatement.bindLong(12, channelEntity.isHidden() ? 1L : 0L);
        sqliteStatement.bindLong(13, channelEntity.getSortIndex());
        sqliteStatement.bindString(14, channelEntity.getKind());
    }
}
