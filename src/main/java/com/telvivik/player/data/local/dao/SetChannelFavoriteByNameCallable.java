/*
 * Sets the favorite flag through the category DAO's set-favorite-by-name statement for one name,
 * with kind fixed to "LIVE", inside a transaction, and returns Unit for a Kotlin caller.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SetChannelFavoriteByNameCallable implements Callable {
    final CategoryDaoImpl dao;

    final boolean favorite;

    final String name;

    /**
     * Constant bound as the third parameter, so only the "LIVE" kind is matched on every call.
     */
    final String kind = "LIVE";

    public SetChannelFavoriteByNameCallable(CategoryDaoImpl categoryDaoImpl, boolean favorite, String name) {
        this.dao = categoryDaoImpl;
        this.favorite = favorite;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = CategoryDaoImpl.getSetFavoriteByNameUStatement(this.dao).acquire();
        // Booleans are bound as integers: true becomes 1 and false becomes 0.
        statement.bindLong(1, this.favorite ? 1L : 0L);

        // Index 2 is the name and index 3 the kind; this order must match the placeholders in the
        // shared statement.
        statement.bindString(2, this.name);

        statement.bindString(3, this.kind);
        try {
            CategoryDaoImpl.getDatabase(this.dao).beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Committed only after the update runs without an exception.
                CategoryDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                CategoryDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            // The statement is released on every path, including when the transaction fails to
            // start.
            CategoryDaoImpl.getSetFavoriteByNameUStatement(this.dao).release(statement);
        }

        return Unit.INSTANCE;
    }
}
