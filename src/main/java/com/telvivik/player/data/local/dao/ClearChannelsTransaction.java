/*
 * Runs MovieMetadataRoomDao's shared clear-all statement as an update or delete inside one
 * database transaction.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all statement taken from MovieMetadataRoomDao inside the c()/r() bracket and
 * returns Unit.INSTANCE.
 */
public final class ClearChannelsTransaction implements Callable {
    final MovieMetadataRoomDao dao;

    public ClearChannelsTransaction(MovieMetadataRoomDao dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        // The statement is acquired before the transaction opens and released in the outer
        // finally, after the transaction has ended, so it is returned even when the delete throws.
        SupportSQLiteStatement _stmt = MovieMetadataRoomDao.getClearAllStatement(this.dao).acquire();
        try {
            MovieMetadataRoomDao.getDatabase(this.dao).beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // delete back; the affected-row count is not used.
                MovieMetadataRoomDao.getDatabase(this.dao).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                MovieMetadataRoomDao.getDatabase(this.dao).endTransaction();
            }
        } finally {
            MovieMetadataRoomDao.getClearAllStatement(this.dao).release(_stmt);
        }
    }
}
