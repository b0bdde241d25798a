/*
 * Runs a prepared Room query on the channel DAO's database and turns each result row into a
 * ChannelEntity, returning them as a list in cursor order. Column positions are looked up by name
 * once, and each row is then read through them into the fourteen constructor arguments. The cursor
 * is closed and the query released when the call ends, whether it returns or throws.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelEntityListCallable implements Callable<List<ChannelEntity>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ChannelEntityListCallable(ChannelDaoImpl channelDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final List<ChannelEntity> call() {
        // The null second argument means no cancellation signal, so this read cannot be cancelled
        // once started.
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // Positions are resolved before the loop, so each row costs no name search.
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
            // Capacity comes from the row count, so the list never regrows; zero rows give an
            // empty list, not null.
            ArrayList<ChannelEntity> arrayList = new ArrayList<ChannelEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(n);
                long l = cursor.getLong(n2);
                String string2 = cursor.getString(n3);
                // number, logoUrl, categoryId, categoryName and epgChannelId are checked with
                // isNull, so a SQL NULL becomes Java null instead of 0 or text.
                Integer n15 = cursor.isNull(n4) ? null : cursor.getInt(n4);
                String string3 = cursor.getString(n5);
                String string4 = cursor.isNull(n6) ? null : cursor.getString(n6);
                String string5 = cursor.getString(n7);
                String string6 = cursor.isNull(n8) ? null : cursor.getString(n8);
                String string7 = cursor.isNull(n9) ? null : cursor.getString(n9);
                String string8 = cursor.isNull(n10) ? null : cursor.getString(n10);
                // Flags are stored as integers: 0 gives false, and any other value, such as 1 or
                // 2, gives true.
                boolean bl = cursor.getInt(n11) != 0;
                boolean bl2 = cursor.getInt(n12) != 0;
                int n16 = cursor.getInt(n13);
                String string9 = cursor.getString(n14);
                arrayList.add(new ChannelEntity(string, l, string2, n15, string3, string4, string5, string6, string7, string8, bl, bl2, n16, string9));
            }
            ArrayList<ChannelEntity> arrayList2 = arrayList;
            return arrayList2;
        } finally {
            // Runs on return and on exception; release gives the statement back to Room's query
            // pool, so this instance should not be called again.
            cursor.close();
            this.statement.release();
        }
    }
}
