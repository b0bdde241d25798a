/*
 * Shared DELETE statement that removes every category belonging to a single playlist, whatever its
 * kind.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteCategoriesByPlaylistStatement extends SharedSQLiteStatement {
    final CategoryDaoImpl this$0;

    public DeleteCategoriesByPlaylistStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = categoryDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The only parameter is the playlist id at index 1, and an id with no categories deletes
        // nothing.
        return "DELETE FROM categories WHERE playlistId = ?";
    }
}
