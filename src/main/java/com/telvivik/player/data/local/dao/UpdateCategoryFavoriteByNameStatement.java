/*
 * Shared UPDATE that sets the favourite flag on categories of one playlist and kind, matched by
 * name rather than by id.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class UpdateCategoryFavoriteByNameStatement extends SharedSQLiteStatement {
    final CategoryDaoImpl this$0;

    public UpdateCategoryFavoriteByNameStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = categoryDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The parameters are 1 flag, 2 playlist id, 3 name and 4 kind. All categories that share
        // that name within the playlist and kind change together.
        return "UPDATE categories SET isFavorite = ? WHERE playlistId = ? AND name = ? AND kind = ?";
    }
}
