/*
 * Runs a prepared Room query on the channel DAO's database and maps every result row to a
 * ChannelEntity, returned as a list in the order the cursor yields them. Column positions are
 * found by name first, then each row is read through those positions into the entity constructor.
 * Cursor and statement are freed in finally, on success or failure.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelEntityListQuery implements Callable<List<ChannelEntity>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ChannelEntityListQuery(ChannelDaoImpl channelDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final List<ChannelEntity> call() {
        // No cancellation signal is passed, so the query runs to completion once started.
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // Lookups happen once, outside the loop, so every row reuses the same fourteen
            // positions.
            int n = dbutil.CursorUtils.getColumnIndex(cursor, "uid");
            int n2 = dbutil.CursorUtils.getColumnIndex(cursor, "playlistId");
            int n3 = dbutil.CursorUtils.getColumnIndex(cursor, "streamId");
            int n4 = dbutil.CursorUtils.getColumnIndex(cursor, "number");
            int n5 = dbutil.CursorUtils.getColumnIndex(cursor, "name");
            int n6 = dbutil.CursorUtils.getColumnIndex(cursor, "logoUrl");
            int n7 = dbutil.CursorUtils.getColumnIndex(cursor, "streamUrl");
            int n8 = dbutil.CursorUtils.getColumnIndex(cursor, "categoryId");
            int n9 = dbutil.CursorUtils.getColumnIndex(cursor, "categoryName");
            int n10 = dbutil.CursorUtils.getColumnIndex(cursor, "epgChannelId");
            int n11 = dbutil.CursorUtils.getColumnIndex(cursor, "isFavorite");
            int n12 = dbutil.CursorUtils.getColumnIndex(cursor, "isHidden");
            int n13 = dbutil.CursorUtils.getColumnIndex(cursor, "sortIndex");
            int n14 = dbutil.CursorUtils.getColumnIndex(cursor, "kind");
            // Sized to the row count; an empty result returns an empty list rather than null.
            ArrayList<ChannelEntity> arrayList = new ArrayList<ChannelEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(n);
                long l = cursor.getLong(n2);
                String string2 = cursor.getString(n3);
                // Only number, logoUrl, categoryId, categoryName and epgChannelId go through
                // isNull; those five may come back as Java null.
                Integer n15 = cursor.isNull(n4) ? null : cursor.getInt(n4);
                String string3 = cursor.getString(n5);
                String string4 = cursor.isNull(n6) ? null : cursor.getString(n6);
                String string5 = cursor.getString(n7);
                String string6 = cursor.isNull(n8) ? null : cursor.getString(n8);
                String string7 = cursor.isNull(n9) ? null : cursor.getString(n9);
                String string8 = cursor.isNull(n10) ? null : cursor.getString(n10);
                // Integer flags map to booleans: 0 is false, anything else is true.
                boolean bl = cursor.getInt(n11) != 0;
                boolean bl2 = cursor.getInt(n12) != 0;
                int n16 = cursor.getInt(n13);
                String string9 = cursor.getString(n14);
                arrayList.add(new ChannelEntity(string, l, string2, n15, string3, string4, string5, string6, string7, string8, bl, bl2, n16, string9));
            }
            ArrayList<ChannelEntity> arrayList2 = arrayList;
            return arrayList2;
        } finally {
            // Releasing puts the statement back in Room's shared pool, so the query object must
            // not be used after this call.
            cursor.close();
            this.statement.release();
        }
    }
}
