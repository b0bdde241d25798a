/*
 * Runs a prepared query on the channel DAO's database, maps every row into a ChannelEntity and
 * returns the rows as a list. Columns are looked up by name, so the query may return them in any
 * order but must include all fourteen. The cursor and the pooled query are both released once the
 * list is built or mapping fails, so each instance serves a single call.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListCallable4 implements Callable {
    final ChannelDaoImpl dao;
    final RoomSQLiteQuery statement;

    public ChannelListCallable4(ChannelDaoImpl channelDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = channelDaoImpl;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // Each lookup throws if the named column is absent from the result, so the call fails
            // before any row is read.
            int columnIndexOrThrow = AppHelpers.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = AppHelpers.getColumnIndexOrThrow(query, "playlistId");
            int columnIndexOrThrow3 = AppHelpers.getColumnIndexOrThrow(query, "streamId");
            int columnIndexOrThrow4 = AppHelpers.getColumnIndexOrThrow(query, "number");
            int columnIndexOrThrow5 = AppHelpers.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow6 = AppHelpers.getColumnIndexOrThrow(query, "logoUrl");
            int columnIndexOrThrow7 = AppHelpers.getColumnIndexOrThrow(query, "streamUrl");
            int columnIndexOrThrow8 = AppHelpers.getColumnIndexOrThrow(query, "categoryId");
            int columnIndexOrThrow9 = AppHelpers.getColumnIndexOrThrow(query, "categoryName");
            int columnIndexOrThrow10 = AppHelpers.getColumnIndexOrThrow(query, "epgChannelId");
            int columnIndexOrThrow11 = AppHelpers.getColumnIndexOrThrow(query, "isFavorite");
            int columnIndexOrThrow12 = AppHelpers.getColumnIndexOrThrow(query, "isHidden");
            int columnIndexOrThrow13 = AppHelpers.getColumnIndexOrThrow(query, "sortIndex");
            int columnIndexOrThrow14 = AppHelpers.getColumnIndexOrThrow(query, "kind");
            // The list is sized from the row count so it does not grow while filling; an empty
            // result returns an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The nullable columns (number, logoUrl, categoryId, categoryName and
                // epgChannelId) become null. isFavorite and isHidden are stored as integers, and
                // any non-zero value such as 1 or 2 maps to true.
                arrayList.add(new ChannelEntity(query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4)), query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11) != 0, query.getInt(columnIndexOrThrow12) != 0, query.getInt(columnIndexOrThrow13), query.getString(columnIndexOrThrow14)));
            }
            return arrayList;
        } finally {
            // Runs whether mapping succeeded or threw, so neither the cursor nor the pooled query
            // is left open.
            query.close();
            this.statement.release();
        }
    }
}
