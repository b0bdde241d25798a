/*
 * Runs the held statement through the channel DAO's database object and turns every row of the
 * returned Cursor into a ChannelEntity, returning them as one list. The DAO and the statement are
 * fixed at construction, and call() is the only method that uses them. Once the rows are read, the
 * cursor is closed and h() is called on the statement, whether mapping finishes or throws.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.common.AppHelpers;

public final class ChannelListCallable2 implements Callable {
    /**
     * DAO whose database object, reached through the static getDb accessor, produces the cursor
     * that call() reads.
     */
    final ChannelDaoImpl dao;

    /**
     * Statement handed to that database object; call() also calls h() on it in its finally block.
     */
    final androidx.room.F_2 statement;

    public ChannelListCallable2(ChannelDaoImpl channelDaoImpl, androidx.room.F_2 statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).u(this.statement, null);

        try {
            // Each column position is looked up by name once, before the loop, so every row is
            // read by index. The fourteen lookups follow the ChannelEntity constructor order, uid
            // first and kind last.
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
            // Sized to the row count; a result with no rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                String string = cursor.getString(columnIndexOrThrow);
                long j = cursor.getLong(columnIndexOrThrow2);
                String string2 = cursor.getString(columnIndexOrThrow3);
                // getInt returns a primitive, so this isNull check is what lets a NULL number
                // reach ChannelEntity as null. logoUrl, categoryId, categoryName and epgChannelId
                // get the same check, while uid, streamId, name, streamUrl and kind are read
                // directly.
                Integer numValueOf = cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                String string3 = cursor.getString(columnIndexOrThrow5);
                String string4 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                String string5 = cursor.getString(columnIndexOrThrow7);
                String string6 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String string7 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String string8 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                int favoriteFlag = cursor.getInt(columnIndexOrThrow11);

                // Flags are stored as integers and any non-zero value counts as true: 1 or 2 give
                // true, and only 0 gives false.
                boolean isFavorite = favoriteFlag != 0;
                boolean isHidden = cursor.getInt(columnIndexOrThrow12) != 0;
                int i3 = cursor.getInt(columnIndexOrThrow13);

                // kind is read inline as the final constructor argument, after sortIndex.
                arrayList.add(new ChannelEntity(string, j, string2, numValueOf, string3, string4, string5, string6, string7, string8, isFavorite, isHidden, i3, cursor.getString(columnIndexOrThrow14)));
            }

            return arrayList;

        } finally {
            // Runs on success and on exception alike: the cursor is closed first, and only then is
            // h() called on the statement.
            cursor.close();
            this.statement.h();
        }
    }
}
