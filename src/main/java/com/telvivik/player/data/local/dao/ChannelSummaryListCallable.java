/*
 * Reads rows of four positional columns into PlaylistCategoryRow objects. Only the cursor is
 * closed after each call; the query itself is released on finalize, so the same instance can run
 * the query more than once.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelSummaryListCallable implements Callable {
    final ChannelDaoImpl dao;
    final RoomSQLiteQuery statement;

    public ChannelSummaryListCallable(ChannelDaoImpl channelDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = channelDaoImpl;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(0);
                // Column 1 may be null; columns 2 and 3 are read without a null check.
                String string = query.isNull(1) ? null : query.getString(1);
                // Arguments follow column order: columns 0, 1 and 2, then the int from column 3.
                arrayList.add(new PlaylistCategoryRow(j, string, query.getString(2), query.getInt(3)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing here instead of in call keeps the query usable across repeated calls; it goes
        // back to Room's pool only when this object is garbage-collected.
        this.statement.release();
    }
}
