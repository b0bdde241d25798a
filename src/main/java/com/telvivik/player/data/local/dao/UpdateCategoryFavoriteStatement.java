/*
 * Shared UPDATE that sets or clears the favourite flag of one category, identified by its
 * playlist, id and kind.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class UpdateCategoryFavoriteStatement extends SharedSQLiteStatement {
    final CategoryDaoImpl this$0;

    public UpdateCategoryFavoriteStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = categoryDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Bind the flag at 1, the playlist id at 2, the category id at 3 and the kind at 4.
        return "UPDATE categories SET isFavorite = ? WHERE playlistId = ? AND id = ? AND kind = ?";
    }
}
