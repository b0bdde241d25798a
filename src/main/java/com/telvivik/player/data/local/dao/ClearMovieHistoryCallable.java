/*
 * Runs the DAO's shared clear-movie-history delete inside a transaction and returns Unit to the
 * suspending caller.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class ClearMovieHistoryCallable implements Callable {
    final WatchProgressDaoImpl dao;

    public ClearMovieHistoryCallable(WatchProgressDaoImpl watchProgressDaoImpl) {
        this.dao = watchProgressDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The shared statement is acquired once and released in the outer finally, so the next
        // caller can reuse it even if the delete fails.
        androidx.sqlite.db.SupportSQLiteStatement acquire = WatchProgressDaoImpl.getClearMovieHistoryStatement(this.dao).acquire();
        try {
            WatchProgressDaoImpl.getDatabase(this.dao).beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Without this mark, endTransaction would roll the delete back.
                WatchProgressDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                WatchProgressDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            WatchProgressDaoImpl.getClearMovieHistoryStatement(this.dao).release(acquire);
        }
        return kotlin.Unit.INSTANCE;
    }
}
