/*
 * Writes one MovieMetadataEntity through MovieMetadataRoomDao's upsertion adapter inside a
 * database transaction and returns Unit.
 */
package com.telvivik.player.data.local.dao;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.EntityUpsertionAdapter;

import com.telvivik.player.data.local.entity.MovieMetadataEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertMovieMetadataTransaction implements Callable {
    final MovieMetadataRoomDao dao;
    final MovieMetadataEntity row;

    public InsertMovieMetadataTransaction(MovieMetadataRoomDao dao, MovieMetadataEntity movieMetadataEntity) {
        this.dao = dao;
        this.row = movieMetadataEntity;
    }

    @Override
    public final Object call() {
        // The upsert and the success mark share one transaction. Any exception, including the
        // rethrown SQLiteConstraintException, skips setTransactionSuccessful, so endTransaction in
        // finally rolls the write back and the exception reaches the caller.
        MovieMetadataRoomDao.getDatabase(this.dao).beginTransaction();
        try {
            EntityUpsertionAdapter mUpsertionAdapter = MovieMetadataRoomDao.getUpsertionAdapter(this.dao);
            MovieMetadataEntity movieMetadataEntity = this.row;
            // Insert first; when the insert hits a constraint, update the existing row instead.
            try {
                mUpsertionAdapter.upsert(movieMetadataEntity);
            } catch (SQLiteConstraintException e) {
                throw e;
            }
            MovieMetadataRoomDao.getDatabase(this.dao).setTransactionSuccessful();
            // Unit.INSTANCE carries no data; the commit itself happens when endTransaction runs in
            // finally.
            return Unit.INSTANCE;
        } finally {
            MovieMetadataRoomDao.getDatabase(this.dao).endTransaction();
        }
    }
}
