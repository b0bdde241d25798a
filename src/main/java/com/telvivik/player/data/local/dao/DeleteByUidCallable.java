/*
 * Deletes the watch progress for one uid: it binds the uid to the DAO's shared delete statement,
 * runs it in a transaction and returns Unit.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class DeleteByUidCallable implements Callable {
    final WatchProgressDaoImpl dao;
    final String uid;

    public DeleteByUidCallable(WatchProgressDaoImpl watchProgressDaoImpl, String str) {
        this.dao = watchProgressDaoImpl;
        this.uid = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        androidx.sqlite.db.SupportSQLiteStatement acquire = WatchProgressDaoImpl.getDeleteStatement(this.dao).acquire();
        // The uid fills placeholder 1 of the shared delete statement.
        acquire.bindString(1, this.uid);
        try {
            WatchProgressDaoImpl.getDatabase(this.dao).beginTransaction();
            try {
                // A uid that matches no row deletes nothing, and the transaction still commits.
                acquire.executeUpdateDelete();
                WatchProgressDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                WatchProgressDaoImpl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            WatchProgressDaoImpl.getDeleteStatement(this.dao).release(acquire);
        }
        return kotlin.Unit.INSTANCE;
    }
}
