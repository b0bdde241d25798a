/*
 * Runs a prepared Room query on the channel DAO's database and returns the first result column of
 * each row as a list of strings, in cursor order. Each call closes its own cursor, and the query
 * is released back to Room's pool only when this object is finalized, so repeated calls run with
 * the same bindings.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelIdListCallable implements Callable<List<? extends String>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ChannelIdListCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends String> call() {
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String _tmp = cursor.getString(0);
                result.add(_tmp);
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
