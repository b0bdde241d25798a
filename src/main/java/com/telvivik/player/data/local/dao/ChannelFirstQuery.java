/*
 * Runs a prepared Room query on the channel DAO's database and maps at most one row to a
 * ChannelEntity. Column positions are found by name first; only the first row is read, so any
 * further rows are ignored, and an empty result returns null. The cursor is closed and the
 * statement released in finally, on success or failure.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.concurrent.Callable;

public final class ChannelFirstQuery implements Callable<ChannelEntity> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ChannelFirstQuery(ChannelDaoImpl channelDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        this.dao = channelDaoImpl;
        this.statement = statement;
    }

    @Override
    public final ChannelEntity call() {
        // The null argument means no cancellation signal is attached to this read.
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            int n2 = dbutil.CursorUtils.getColumnIndex(cursor, "uid");
            int n3 = dbutil.CursorUtils.getColumnIndex(cursor, "playlistId");
            int n4 = dbutil.CursorUtils.getColumnIndex(cursor, "streamId");
            int n5 = dbutil.CursorUtils.getColumnIndex(cursor, "number");
            int n6 = dbutil.CursorUtils.getColumnIndex(cursor, "name");
            int n7 = dbutil.CursorUtils.getColumnIndex(cursor, "logoUrl");
            int n8 = dbutil.CursorUtils.getColumnIndex(cursor, "streamUrl");
            int n9 = dbutil.CursorUtils.getColumnIndex(cursor, "categoryId");
            int n10 = dbutil.CursorUtils.getColumnIndex(cursor, "categoryName");
            int n11 = dbutil.CursorUtils.getColumnIndex(cursor, "epgChannelId");
            int n12 = dbutil.CursorUtils.getColumnIndex(cursor, "isFavorite");
            int n13 = dbutil.CursorUtils.getColumnIndex(cursor, "isHidden");
            int n14 = dbutil.CursorUtils.getColumnIndex(cursor, "sortIndex");
            int n15 = dbutil.CursorUtils.getColumnIndex(cursor, "kind");
            // Stays null unless moveToFirst finds a row, which is how a caller sees that nothing
            // matched.
            ChannelEntity channelEntity = null;
            if (cursor.moveToFirst()) {
                String string = cursor.getString(n2);
                long l = cursor.getLong(n3);
                String string2 = cursor.getString(n4);
                // number, logoUrl, categoryId, categoryName and epgChannelId are nullable here; a
                // SQL NULL becomes Java null.
                Integer n16 = cursor.isNull(n5) ? null : cursor.getInt(n5);
                String string3 = cursor.getString(n6);
                String string4 = cursor.isNull(n7) ? null : cursor.getString(n7);
                String string5 = cursor.getString(n8);
                String string6 = cursor.isNull(n9) ? null : cursor.getString(n9);
                String string7 = cursor.isNull(n10) ? null : cursor.getString(n10);
                String string8 = cursor.isNull(n11) ? null : cursor.getString(n11);
                // Stored integers map to booleans: 0 is false, any other value is true.
                boolean bl = cursor.getInt(n12) != 0;
                boolean bl2 = cursor.getInt(n13) != 0;
                int n17 = cursor.getInt(n14);
                String string9 = cursor.getString(n15);
                channelEntity = new ChannelEntity(string, l, string2, n16, string3, string4, string5, string6, string7, string8, bl, bl2, n17, string9);
            }
            ChannelEntity channelEntity2 = channelEntity;
            return channelEntity2;
        } finally {
            // Release hands the statement back to Room's pool, so this instance should run only
            // once.
            cursor.close();
            this.statement.release();
        }
    }
}
