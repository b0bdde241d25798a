/*
 * Runs the category DAO's delete-by-playlist statement for one playlist id inside a transaction,
 * then returns Unit for a Kotlin caller.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByPidCallable implements Callable {
    final CategoryDaoImpl dao;

    final long pid;

    public DeleteByPidCallable(CategoryDaoImpl categoryDaoImpl, long pid) {
        this.dao = categoryDaoImpl;
        this.pid = pid;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Acquires the shared statement and binds the playlist id to its single placeholder.
        SupportSQLiteStatement statement = CategoryDaoImpl.getDeleteByPlaylistStatement(this.dao).acquire();
        statement.bindLong(1, this.pid);

        try {
            CategoryDaoImpl.getDatabase(this.dao).beginTransaction();

            try {
                statement.executeUpdateDelete();
                // Success is set only after executeUpdateDelete returns, so an exception ends the
                // transaction without committing.
                CategoryDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                CategoryDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            // Release happens in the outer finally, so the statement goes back to the DAO on every
            // path.
            CategoryDaoImpl.getDeleteByPlaylistStatement(this.dao).release(statement);
        }

        return Unit.INSTANCE;
    }
}
