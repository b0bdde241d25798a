/*
 * Runs a single-value count query against the movie-metadata DAO's database and returns the first
 * column of the first row as an Integer.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class MovieMetadataCountCallable implements Callable {
    final MovieMetadataRoomDao dao;

    final androidx.room.RoomSQLiteQuery statement;

    public MovieMetadataCountCallable(MovieMetadataRoomDao movieMetadataRoomDao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = movieMetadataRoomDao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = MovieMetadataRoomDao.getDatabase(this.dao).query(this.statement, null);

        try {
            // If the cursor has no first row, the result is 0 rather than null.
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
        } finally {
            cursor.close();

            // Returns the query to Room's shared query pool, so this instance must not run again.
            this.statement.release();
        }
    }
}
