/*
 * Runs a prepared Room query on the playlist DAO's database and returns the first column of each
 * row as boxed longs, in cursor order. The cursor closes after each run, while the query is
 * released only when this object is finalized, so call() can be repeated.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlaylistIdListCallable implements Callable<List<? extends Long>> {
    final PlaylistDao_Impl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public PlaylistIdListCallable(PlaylistDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends Long> call() {
        Cursor cursor = PlaylistDao_Impl.getDatabase(this.dao).query(this.statement, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmp = cursor.getLong(0);
                result.add(Long.valueOf(_tmp));
            }
            List list = result;
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
