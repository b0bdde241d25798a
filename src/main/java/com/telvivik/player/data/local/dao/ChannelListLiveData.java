/*
 * Supplies pages of channel rows through Room's limit/offset paging source and converts each
 * page's cursor into ChannelEntity objects. The superclass runs the query with a limit and offset
 * and hands the resulting cursor to convertRows. The table names passed at construction are the
 * tables whose changes invalidate loaded pages.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;

public final class ChannelListLiveData extends androidx.room.paging.LimitOffsetPagingSource<ChannelEntity> {
    final ChannelDaoImpl dao;

    /**
     * The varargs list names the tables observed for invalidation; the query and the database go
     * unchanged to the superclass.
     */
    public ChannelListLiveData(ChannelDaoImpl channelDaoImpl, RoomSQLiteQuery roomSqlQuery, RoomDatabase roomDatabase, String... strArr) {
        super(roomSqlQuery, roomDatabase, strArr);
        this.dao = channelDaoImpl;
    }

    @Override // paging.ResultLiveData
    public final ArrayList convertRows(Cursor cursor) {
        int columnIndexOrThrow = AppHelpers.getColumnIndexOrThrow(cursor, "uid");
        int columnIndexOrThrow2 = AppHelpers.getColumnIndexOrThrow(cursor, "playlistId");
        int columnIndexOrThrow3 = AppHelpers.getColumnIndexOrThrow(cursor, "streamId");
        int columnIndexOrThrow4 = AppHelpers.getColumnIndexOrThrow(cursor, "number");
        int columnIndexOrThrow5 = AppHelpers.getColumnIndexOrThrow(cursor, "name");
        int columnIndexOrThrow6 = AppHelpers.getColumnIndexOrThrow(cursor, "logoUrl");
        int columnIndexOrThrow7 = AppHelpers.getColumnIndexOrThrow(cursor, "streamUrl");
        int columnIndexOrThrow8 = AppHelpers.getColumnIndexOrThrow(cursor, "categoryId");
        int columnIndexOrThrow9 = AppHelpers.getColumnIndexOrThrow(cursor, "categoryName");
        int columnIndexOrThrow10 = AppHelpers.getColumnIndexOrThrow(cursor, "epgChannelId");
        int columnIndexOrThrow11 = AppHelpers.getColumnIndexOrThrow(cursor, "isFavorite");
        int columnIndexOrThrow12 = AppHelpers.getColumnIndexOrThrow(cursor, "isHidden");
        int columnIndexOrThrow13 = AppHelpers.getColumnIndexOrThrow(cursor, "sortIndex");
        int columnIndexOrThrow14 = AppHelpers.getColumnIndexOrThrow(cursor, "kind");
        // An empty page yields an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // Uses the same mapping as the non-paged channel list: nullable columns become null,
            // and isFavorite and isHidden treat any non-zero integer as true.
            arrayList.add(new ChannelEntity(cursor.getString(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4)), cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11) != 0, cursor.getInt(columnIndexOrThrow12) != 0, cursor.getInt(columnIndexOrThrow13), cursor.getString(columnIndexOrThrow14)));
        }
        return arrayList;
    }
}
