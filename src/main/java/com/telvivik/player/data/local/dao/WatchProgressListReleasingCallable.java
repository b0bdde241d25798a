/*
 * Runs the watch-progress query once and maps each row into a WatchProgressEntity built from uid,
 * playlistId, positionMs, durationMs and updatedAtSec. The finally block closes the cursor and
 * then releases the Room query to the pool, so each instance serves one call().
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.WatchProgressEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.common.AppHelpers;

public final class WatchProgressListReleasingCallable implements Callable {
    final WatchProgressDaoImpl dao;

    /**
     * Released at the end of call(), so it must not be used again after that.
     */
    final androidx.room.RoomSQLiteQuery statement;

    public WatchProgressListReleasingCallable(WatchProgressDaoImpl watchProgressDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        this.dao = watchProgressDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = WatchProgressDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            // Each of the five column positions is resolved once before the rows are walked.
            int columnIndexOrThrow = AppHelpers.getColumnIndexOrThrow(cursor, "uid");
            int columnIndexOrThrow2 = AppHelpers.getColumnIndexOrThrow(cursor, "playlistId");
            int columnIndexOrThrow3 = AppHelpers.getColumnIndexOrThrow(cursor, "positionMs");
            int columnIndexOrThrow4 = AppHelpers.getColumnIndexOrThrow(cursor, "durationMs");
            int columnIndexOrThrow5 = AppHelpers.getColumnIndexOrThrow(cursor, "updatedAtSec");

            // Sized to the row count; an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Values go straight into the constructor without null checks.
                arrayList.add(new WatchProgressEntity(cursor.getString(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getLong(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5)));
            }

            return arrayList;

        } finally {
            // Runs on success and on failure: the cursor is closed first, then the query is
            // released back to Room's pool.
            cursor.close();
            this.statement.release();
        }
    }
}
