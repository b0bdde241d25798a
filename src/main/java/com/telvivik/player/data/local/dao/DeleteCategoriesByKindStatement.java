/*
 * Shared DELETE statement that removes the categories of one kind from one playlist, leaving the
 * other kinds in that playlist in place.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteCategoriesByKindStatement extends SharedSQLiteStatement {
    final CategoryDaoImpl this$0;

    public DeleteCategoriesByKindStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = categoryDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Callers bind the playlist id at index 1 and the kind string at index 2.
        return "DELETE FROM categories WHERE playlistId = ? AND kind = ?";
    }
}
