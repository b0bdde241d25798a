/*
 * Reads at most one playlist from a prepared Room query. Column indexes are resolved by name, and
 * then only the first row, if there is one, is turned into a PlaylistEntity. With no rows the
 * result is null, and any rows after the first are ignored. The cursor closes on every call, while
 * the query goes back to Room's pool only when this object is finalized.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.telvivik.player.data.local.entity.PlaylistEntity;

import java.util.concurrent.Callable;

public final class PlaylistSingleCallable implements Callable<PlaylistEntity> {
    final PlaylistDao_Impl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public PlaylistSingleCallable(PlaylistDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final PlaylistEntity call() {
        Cursor cursor = PlaylistDao_Impl.getDatabase(this.dao).query(this.statement, null);
        try {
            Cursor row = cursor;
            // Each lookup throws when the named column is absent, even if the query returns no
            // rows.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(row, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(row, "name");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(row, "type");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(row, "url");
            int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(row, "username");
            int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(row, "password");
            int _cursorIndexOfEpgUrl = CursorUtil.getColumnIndexOrThrow(row, "epgUrl");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(row, "userAgent");
            int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(row, "isActive");
            int _cursorIndexOfAutoUpdate = CursorUtil.getColumnIndexOrThrow(row, "autoUpdate");
            int _cursorIndexOfExpiresAtEpochSec = CursorUtil.getColumnIndexOrThrow(row, "expiresAtEpochSec");
            int _cursorIndexOfLastUpdatedEpochSec = CursorUtil.getColumnIndexOrThrow(row, "lastUpdatedEpochSec");
            // Stays null unless moveToFirst finds a row, so callers must handle a null result when
            // the query matches nothing.
            PlaylistEntity _result = null;
            // moveToFirst returns false on an empty cursor; on a cursor with three rows it reads
            // only the first.
            if (row.moveToFirst()) {
                long _tmpId = row.getLong(_cursorIndexOfId);
                String _tmpName = row.getString(_cursorIndexOfName);
                String _tmpType = row.getString(_cursorIndexOfType);
                String _tmpUrl = row.getString(_cursorIndexOfUrl);
                // Optional text columns are checked with isNull, so NULL reaches the entity as
                // null.
                String _tmpUsername = row.isNull(_cursorIndexOfUsername) ? null : row.getString(_cursorIndexOfUsername);
                String _tmpPassword = row.isNull(_cursorIndexOfPassword) ? null : row.getString(_cursorIndexOfPassword);
                String _tmpEpgUrl = row.isNull(_cursorIndexOfEpgUrl) ? null : row.getString(_cursorIndexOfEpgUrl);
                String _tmpUserAgent = row.isNull(_cursorIndexOfUserAgent) ? null : row.getString(_cursorIndexOfUserAgent);
                // Flags use integers: 0 is false and any non-zero value is true.
                boolean _tmpIsActive = row.getInt(_cursorIndexOfIsActive) != 0;
                boolean _tmpAutoUpdate = row.getInt(_cursorIndexOfAutoUpdate) != 0;
                // Timestamps are boxed, so NULL gives null and stays distinct from a stored 0.
                Long _tmpExpiresAtEpochSec = row.isNull(_cursorIndexOfExpiresAtEpochSec) ? null : Long.valueOf(row.getLong(_cursorIndexOfExpiresAtEpochSec));
                Long _tmpLastUpdatedEpochSec = row.isNull(_cursorIndexOfLastUpdatedEpochSec) ? null : Long.valueOf(row.getLong(_cursorIndexOfLastUpdatedEpochSec));
                _result = new PlaylistEntity(_tmpId, _tmpName, _tmpType, _tmpUrl, _tmpUsername, _tmpPassword, _tmpEpgUrl, _tmpUserAgent, _tmpIsActive, _tmpAutoUpdate, _tmpExpiresAtEpochSec, _tmpLastUpdatedEpochSec);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs at finalization, and it is the only place the query is returned to the pool.
        this.statement.release();
    }
}
