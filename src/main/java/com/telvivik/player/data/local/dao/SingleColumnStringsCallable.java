/*
 * Runs a prepared Room query on the channel DAO's database and collects the first column of every
 * row into a list of Strings.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SingleColumnStringsCallable implements Callable<List<String>> {
    final RoomSQLiteQuery val$_statement;
    final ChannelDaoImpl this$0;

    public SingleColumnStringsCallable(ChannelDaoImpl channelDaoImpl, RoomSQLiteQuery query) {
        this.this$0 = channelDaoImpl;
        this.val$_statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<String> call() {
        Cursor queryResult = ChannelDaoImpl.getDb(this.this$0).query(this.val$_statement, null);
        try {
            // The list is presized from the row count, and an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                // Only column 0 is read, so the query must put the wanted value first.
                arrayList.add(queryResult.getString(0));
            }
            return arrayList;
        } finally {
            // Close and release run even if reading fails. The released query returns to Room's
            // pool, so each instance serves one call.
            queryResult.close();
            this.val$_statement.release();
        }
    }
}
