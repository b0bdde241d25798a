/*
 * Runs the category DAO's delete-by-playlist-and-kind statement for one playlist id and kind
 * inside a database transaction. It returns Unit so the result fits a Kotlin coroutine call.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByPidAndKindCallable implements Callable {
    final CategoryDaoImpl dao;

    final long pid;

    final String kind;

    public DeleteByPidAndKindCallable(CategoryDaoImpl categoryDaoImpl, long pid, String kind) {
        this.dao = categoryDaoImpl;
        this.pid = pid;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The shared statement is acquired and bound before the transaction starts: index 1 is the
        // playlist id and index 2 is the kind string.
        SupportSQLiteStatement statement = CategoryDaoImpl.getDeleteByPlaylistAndKindStatement(this.dao).acquire();
        statement.bindLong(1, this.pid);

        statement.bindString(2, this.kind);
        try {
            CategoryDaoImpl.getDatabase(this.dao).beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marked successful only after the update runs, so a failure leaves the
                // transaction to roll back when it ends.
                CategoryDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                CategoryDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            // The outer finally releases the shared statement even if beginTransaction itself
            // throws.
            CategoryDaoImpl.getDeleteByPlaylistAndKindStatement(this.dao).release(statement);
        }

        return Unit.INSTANCE;
    }
}
