/*
 * Reads the Cursor that the channel DAO's database object returns for the held statement and
 * builds one ChannelEntity per row, returned as a list. Each nullable column is first tested into
 * its own local flag and then read or replaced by null. After mapping, the cursor is closed and
 * h() is called on the statement, on success or failure, so an instance serves one call() at a
 * time.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.common.AppHelpers;

public final class ChannelListQueryCallable2 implements Callable {
    /**
     * DAO whose database object, reached through the static getDb accessor, produces the cursor.
     */
    final ChannelDaoImpl dao;

    /**
     * Statement passed to the database object; call() also calls h() on it in finally.
     */
    final androidx.room.F_2 statement;

    public ChannelListQueryCallable2(ChannelDaoImpl channelDaoImpl, androidx.room.F_2 statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).u(this.statement, null);

        try {
            // Looking up all fourteen column positions before the loop means each row is read by
            // index only; the order matches the ChannelEntity constructor.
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
            // Capacity is the row count; an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                String string = cursor.getString(columnIndexOrThrow);
                long j = cursor.getLong(columnIndexOrThrow2);
                String string2 = cursor.getString(columnIndexOrThrow3);
                // The null test is kept in a local before reading, because getInt would give a
                // plain int for a NULL number. zIsNull2 to zIsNull5 do the same for logoUrl,
                // categoryId, categoryName and epgChannelId.
                boolean zIsNull = cursor.isNull(columnIndexOrThrow4);
                Integer numValueOf = zIsNull ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                String string3 = cursor.getString(columnIndexOrThrow5);
                boolean zIsNull2 = cursor.isNull(columnIndexOrThrow6);
                String string4 = zIsNull2 ? null : cursor.getString(columnIndexOrThrow6);
                String string5 = cursor.getString(columnIndexOrThrow7);
                boolean zIsNull3 = cursor.isNull(columnIndexOrThrow8);
                String string6 = zIsNull3 ? null : cursor.getString(columnIndexOrThrow8);
                boolean zIsNull4 = cursor.isNull(columnIndexOrThrow9);
                String string7 = zIsNull4 ? null : cursor.getString(columnIndexOrThrow9);
                boolean zIsNull5 = cursor.isNull(columnIndexOrThrow10);
                String string8 = zIsNull5 ? null : cursor.getString(columnIndexOrThrow10);
                int favoriteFlag = cursor.getInt(columnIndexOrThrow11);

                // Stored flags are integers; non-zero means true, so a stored 1 gives true and 0
                // gives false, and isHidden follows the same rule.
                boolean isFavorite = favoriteFlag != 0;
                boolean isHidden = cursor.getInt(columnIndexOrThrow12) != 0;
                int i = cursor.getInt(columnIndexOrThrow13);
                // uid, streamId, name, streamUrl and kind are read without a null check and passed
                // straight to the constructor.
                arrayList.add(new ChannelEntity(string, j, string2, numValueOf, string3, string4, string5, string6, string7, string8, isFavorite, isHidden, i, cursor.getString(columnIndexOrThrow14)));
            }

            return arrayList;

        } finally {
            // The cursor is closed before h() is called on the statement, and both steps run even
            // if a read throws.
            cursor.close();
            this.statement.h();
        }
    }
}
