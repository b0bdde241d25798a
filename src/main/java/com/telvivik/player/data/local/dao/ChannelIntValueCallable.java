/*
 * Runs a prepared Room query against the channel DAO's database and returns the first column of
 * the first row as an Integer.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class ChannelIntValueCallable implements Callable {
    final ChannelDaoImpl dao;
    final RoomSQLiteQuery statement;

    public ChannelIntValueCallable(ChannelDaoImpl channelDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = channelDaoImpl;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // An empty result yields 0 rather than null, so a caller cannot tell "no row" apart
            // from a stored zero.
            return query.moveToFirst() ? Integer.valueOf(query.getInt(0)) : Integer.valueOf(0);
        } finally {
            // The cursor is closed and the query is returned to Room's pool even if reading
            // throws, so each instance runs its query once.
            query.close();
            this.statement.release();
        }
    }
}
