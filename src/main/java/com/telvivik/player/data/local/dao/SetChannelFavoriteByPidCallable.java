/*
 * Sets the favorite flag for one playlist id, name and the fixed "LIVE" kind, using the category
 * DAO's shared statement obtained through getSetFavoriteByNameStatement. The update runs inside a
 * transaction and the call returns Unit.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SetChannelFavoriteByPidCallable implements Callable {
    final CategoryDaoImpl dao;

    final boolean favorite;

    final long pid;

    final String name;

    /**
     * Always bound as parameter 4.
     */
    final String kind = "LIVE";

    public SetChannelFavoriteByPidCallable(CategoryDaoImpl categoryDaoImpl, boolean favorite, long pid, String name) {
        this.dao = categoryDaoImpl;
        this.favorite = favorite;
        this.pid = pid;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = CategoryDaoImpl.getSetFavoriteByNameStatement(this.dao).acquire();
        // Four parameters bound in order: the flag as 1 or 0, the playlist id, the name, then the
        // kind.
        statement.bindLong(1, this.favorite ? 1L : 0L);

        statement.bindLong(2, this.pid);

        statement.bindString(3, this.name);

        statement.bindString(4, this.kind);

        try {
            CategoryDaoImpl.getDatabase(this.dao).beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Success is recorded only once executeUpdateDelete returns; otherwise
                // endTransaction rolls back.
                CategoryDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                CategoryDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            // The outer finally returns the statement to the DAO even if beginTransaction throws.
            CategoryDaoImpl.getSetFavoriteByNameStatement(this.dao).release(statement);
        }

        return Unit.INSTANCE;
    }
}
