/*
 * Runs WatchProgressDaoImpl's shared clear-all statement as an update or delete inside one
 * database transaction.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all statement taken from WatchProgressDaoImpl inside the c()/r() bracket and
 * returns Unit.INSTANCE.
 */
public final class ClearWatchProgressTransaction implements Callable {
    final WatchProgressDaoImpl dao;

    public ClearWatchProgressTransaction(WatchProgressDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        // The statement is acquired before the transaction begins and released only after it ends,
        // in the outer finally, so it is returned even when the delete fails.
        SupportSQLiteStatement _stmt = WatchProgressDaoImpl.getClearAllStatement(this.dao).acquire();
        try {
            WatchProgressDaoImpl.getDatabase(this.dao).beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // This line is skipped if the delete throws, and endTransaction then rolls the
                // delete back; the row count from executeUpdateDelete is not used.
                WatchProgressDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                WatchProgressDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            WatchProgressDaoImpl.getClearAllStatement(this.dao).release(_stmt);
        }
    }
}
