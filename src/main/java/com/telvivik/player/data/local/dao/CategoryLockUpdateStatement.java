/*
 * Holds a reusable Room update statement that sets the lock flag of one category, matched by
 * playlist, id and kind.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

import androidx.room.SharedSQLiteStatement;

public final class CategoryLockUpdateStatement extends SharedSQLiteStatement {
    final CategoryDaoImpl dao;

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Callers bind the four placeholders in this order: new isLocked value, playlistId, id,
        // kind.
        return "UPDATE categories SET isLocked = ? WHERE playlistId = ? AND id = ? AND kind = ?";
    }

    public CategoryLockUpdateStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.dao = categoryDaoImpl;
    }
}
