/*
 * Runs a prepared Room query and gathers column 0 of every row as a string, keeping cursor order
 * and ignoring other columns. The cursor is closed and the statement released in finally.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ColumnStringsQuery implements Callable<List<String>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ColumnStringsQuery(ChannelDaoImpl channelDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final List<String> call() {
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // Capacity equals the row count; an empty result yields an empty list.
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
