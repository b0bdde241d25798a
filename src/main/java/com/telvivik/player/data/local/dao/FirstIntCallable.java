/*
 * Runs a prepared Room query on the channel DAO's database and returns the first column of the
 * first row as an Integer, such as a count.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class FirstIntCallable implements Callable<Integer> {
    final RoomSQLiteQuery val$_statement;
    final ChannelDaoImpl this$0;

    public FirstIntCallable(ChannelDaoImpl channelDaoImpl, RoomSQLiteQuery query) {
        this.this$0 = channelDaoImpl;
        this.val$_statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Integer call() {
        Cursor queryResult = ChannelDaoImpl.getDb(this.this$0).query(this.val$_statement, null);
        try {
            // An empty result gives 0 instead of null, so callers always get a number.
            return queryResult.moveToFirst() ? Integer.valueOf(queryResult.getInt(0)) : 0;
        } finally {
            // Closing and releasing happen even on failure. The released query goes back to Room's
            // pool, so each instance serves one call.
            queryResult.close();
            this.val$_statement.release();
        }
    }
}
