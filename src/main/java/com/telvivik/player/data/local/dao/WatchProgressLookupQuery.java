/*
 * Looks up at most one WatchProgressEntity for WatchProgressDaoImpl. The first row of the query
 * becomes an entity and an empty result gives null; in finally the cursor is closed and the
 * statement released.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.telvivik.player.data.local.entity.WatchProgressEntity;

import app.common.AppHelpers;

import java.util.concurrent.Callable;

public final class WatchProgressLookupQuery implements Callable {
    final RoomSQLiteQuery statement;
    final WatchProgressDaoImpl dao;

    public WatchProgressLookupQuery(WatchProgressDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // The result starts as null, so an empty cursor returns null without needing an else
        // branch.
        WatchProgressEntity watchProgressEntity = null;
        Cursor _cursor = WatchProgressDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            int _columnIndexUid = AppHelpers.getColumnIndexOrThrow(_cursor, "uid");
            int _columnIndexPlaylistId = AppHelpers.getColumnIndexOrThrow(_cursor, "playlistId");
            int _columnIndexPositionMs = AppHelpers.getColumnIndexOrThrow(_cursor, "positionMs");
            int _columnIndexDurationMs = AppHelpers.getColumnIndexOrThrow(_cursor, "durationMs");
            int _columnIndexUpdatedAtSec = AppHelpers.getColumnIndexOrThrow(_cursor, "updatedAtSec");
            // Only the first row is mapped; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                // All five columns are read directly with no isNull check, four of them as longs.
                String _tmpUid = _cursor.getString(_columnIndexUid);
                long _tmpPlaylistId = _cursor.getLong(_columnIndexPlaylistId);
                long _tmpPositionMs = _cursor.getLong(_columnIndexPositionMs);
                long _tmpDurationMs = _cursor.getLong(_columnIndexDurationMs);
                long _tmpUpdatedAtSec = _cursor.getLong(_columnIndexUpdatedAtSec);
                watchProgressEntity = new WatchProgressEntity(_tmpUid, _tmpPlaylistId, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAtSec);
            }
            return watchProgressEntity;
        } finally {
            _cursor.close();
            // The statement is released after the cursor closes, on both success and exception, so
            // each instance serves one call.
            this.statement.release();
        }
    }
}
