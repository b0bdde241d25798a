/*
 * Runs a prepared Room query and collects the text of the first result column, index 0, from each
 * row into a list in cursor order; any other columns are ignored. Cursor and statement are freed
 * in finally.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ColumnStringsListQuery implements Callable<List<String>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ColumnStringsListQuery(ChannelDaoImpl channelDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final List<String> call() {
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // Sized from the row count; zero rows give an empty list.
            ArrayList<String> list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            ArrayList<String> arrayList = list;
            return arrayList;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
