/*
 * Shared UPDATE that sets or clears the favourite flag on categories matched by name and kind, in
 * whichever playlists are currently active.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class UpdateActiveCategoryFavoriteStatement extends SharedSQLiteStatement {
    final CategoryDaoImpl this$0;

    public UpdateActiveCategoryFavoriteStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = categoryDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The binding order is flag, name, kind. The subquery finds the active playlist ids when
        // the statement runs, and if several playlists are active, matching categories in each of
        // them change.
        return "UPDATE categories SET isFavorite = ? WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND name = ? AND kind = ?";
    }
}
