/*
 * Supplies Room with the SQL and the parameter binding used to insert a CategoryEntity row into
 * the categories table. Room compiles the text from createQuery, then calls bind for each entity
 * before it executes the statement.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.EntityInsertionAdapter;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.CategoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryInsertAdapter extends EntityInsertionAdapter {
    final CategoryDaoImpl this$0;

    public CategoryInsertAdapter(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = categoryDaoImpl;
    }

    @Override
    public final String createQuery() {
        // This is a plain INSERT with no conflict clause, so a row that clashes with an existing
        // key makes SQLite abort the statement with a constraint error instead of replacing the
        // stored row.
        return "INSERT INTO `categories` (`playlistId`,`id`,`name`,`channelCount`,`isLocked`,`kind`,`isFavorite`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        CategoryEntity categoryEntity = (CategoryEntity) obj;
        // Indexes 1 to 7 follow the column list in createQuery exactly; reordering either side
        // writes values into the wrong columns.
        sqliteStatement.bindLong(1, categoryEntity.getPlaylistId());
        sqliteStatement.bindString(2, categoryEntity.getId());
        sqliteStatement.bindString(3, categoryEntity.getName());
        sqliteStatement.bindLong(4, categoryEntity.getChannelCount());
        // Booleans are stored as integers, 1 for true and 0 for false.
        sqliteStatement.bindLong(5, categoryEntity.isLocked() ? 1L : 0L);
        sqliteStatement.bindString(6, categoryEntity.getKind());
        sqliteStatement.bindLong(7, categoryEntity.isFavorite() ? 1L : 0L);
    }
}
