/*
 * Reads at most one playlist row from a prepared query and maps it into a PlaylistEntity, or
 * returns null when the query yields no rows. Columns are resolved by name, so the query must
 * expose all twelve playlist columns. Only the first row is read, even if the query returns more.
 * The cursor and the pooled query are released after this single call.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.telvivik.player.data.local.entity.PlaylistEntity;

import app.common.AppHelpers;

import java.util.concurrent.Callable;

public final class FirstPlaylistCallable implements Callable {
    final PlaylistDao_Impl dao;
    final RoomSQLiteQuery statement;

    public FirstPlaylistCallable(PlaylistDao_Impl playlistDao_Impl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = playlistDao_Impl;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PlaylistEntity playlistEntity;
        Cursor query = PlaylistDao_Impl.getDatabase(this.dao).query(this.statement, null);
        try {
            // A lookup throws for a missing column even when the result is empty.
            int columnIndexOrThrow = AppHelpers.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = AppHelpers.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = AppHelpers.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = AppHelpers.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow5 = AppHelpers.getColumnIndexOrThrow(query, "username");
            int columnIndexOrThrow6 = AppHelpers.getColumnIndexOrThrow(query, "password");
            int columnIndexOrThrow7 = AppHelpers.getColumnIndexOrThrow(query, "epgUrl");
            int columnIndexOrThrow8 = AppHelpers.getColumnIndexOrThrow(query, "userAgent");
            int columnIndexOrThrow9 = AppHelpers.getColumnIndexOrThrow(query, "isActive");
            int columnIndexOrThrow10 = AppHelpers.getColumnIndexOrThrow(query, "autoUpdate");
            int columnIndexOrThrow11 = AppHelpers.getColumnIndexOrThrow(query, "expiresAtEpochSec");
            int columnIndexOrThrow12 = AppHelpers.getColumnIndexOrThrow(query, "lastUpdatedEpochSec");
            // moveToFirst is false on an empty result, which leads to the null return below.
            if (query.moveToFirst()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.getString(columnIndexOrThrow2);
                String string2 = query.getString(columnIndexOrThrow3);
                String string3 = query.getString(columnIndexOrThrow4);
                // Starts as null and stays null when lastUpdatedEpochSec is SQL NULL.
                Long l = null;
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string7 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                // isActive and autoUpdate are stored as integers: 0 is false, and any other value,
                // such as 1, is true.
                boolean z = query.getInt(columnIndexOrThrow9) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow10) != 0;
                // Both epoch-second columns are nullable and map to a boxed Long, so null means
                // "absent" rather than 0.
                Long valueOf = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                if (!query.isNull(columnIndexOrThrow12)) {
                    l = Long.valueOf(query.getLong(columnIndexOrThrow12));
                }
                // The constructor arguments follow the column order above: id, name, type, url,
                // the four optional strings, the two flags, then the two timestamps.
                playlistEntity = new PlaylistEntity(j, string, string2, string3, string4, string5, string6, string7, z, z2, valueOf, l);
            } else {
                playlistEntity = null;
            }
            return playlistEntity;
        } finally {
            // Runs whether mapping succeeded or threw.
            query.close();
            this.statement.release();
        }
    }
}
