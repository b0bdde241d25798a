/*
 * Reads each row of a prepared Room query on the playlist table into a PlaylistEntity and returns
 * them as a list in cursor order. The twelve column indexes are resolved by name before the loop
 * and reused for each row. Each run closes its cursor, but the query returns to Room's pool only
 * on finalization, so call() may be invoked repeatedly.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.telvivik.player.data.local.entity.PlaylistEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlaylistListAltCallable implements Callable<List<? extends PlaylistEntity>> {
    final PlaylistDao_Impl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public PlaylistListAltCallable(PlaylistDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends PlaylistEntity> call() {
        Cursor cursor = PlaylistDao_Impl.getDatabase(this.dao).query(this.statement, null);
        try {
            Cursor row = cursor;
            // Throws if the result set has no such column, so the query must select all twelve
            // columns named here.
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
            // Presized to the row count, so no matching rows give an empty list.
            ArrayList result = new ArrayList(row.getCount());
            while (row.moveToNext()) {
                long _tmpId = row.getLong(_cursorIndexOfId);
                String _tmpName = row.getString(_cursorIndexOfName);
                String _tmpType = row.getString(_cursorIndexOfType);
                String _tmpUrl = row.getString(_cursorIndexOfUrl);
                // Username, password, EPG URL and user agent are optional; isNull keeps a NULL
                // column as null rather than reading it as text.
                String _tmpUsername = row.isNull(_cursorIndexOfUsername) ? null : row.getString(_cursorIndexOfUsername);
                String _tmpPassword = row.isNull(_cursorIndexOfPassword) ? null : row.getString(_cursorIndexOfPassword);
                String _tmpEpgUrl = row.isNull(_cursorIndexOfEpgUrl) ? null : row.getString(_cursorIndexOfEpgUrl);
                String _tmpUserAgent = row.isNull(_cursorIndexOfUserAgent) ? null : row.getString(_cursorIndexOfUserAgent);
                // Integer flags: 0 becomes false and any non-zero value becomes true.
                boolean _tmpIsActive = row.getInt(_cursorIndexOfIsActive) != 0;
                boolean _tmpAutoUpdate = row.getInt(_cursorIndexOfAutoUpdate) != 0;
                // Timestamps are boxed so that NULL stays null, while a stored 1700 becomes Long
                // 1700 and a stored 0 is kept distinct from null.
                Long _tmpExpiresAtEpochSec = row.isNull(_cursorIndexOfExpiresAtEpochSec) ? null : Long.valueOf(row.getLong(_cursorIndexOfExpiresAtEpochSec));
                Long _tmpLastUpdatedEpochSec = row.isNull(_cursorIndexOfLastUpdatedEpochSec) ? null : Long.valueOf(row.getLong(_cursorIndexOfLastUpdatedEpochSec));
                PlaylistEntity _item = new PlaylistEntity(_tmpId, _tmpName, _tmpType, _tmpUrl, _tmpUsername, _tmpPassword, _tmpEpgUrl, _tmpUserAgent, _tmpIsActive, _tmpAutoUpdate, _tmpExpiresAtEpochSec, _tmpLastUpdatedEpochSec);
                result.add(_item);
            }
            List list = result;
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs when the garbage collector finalizes this object, and it is the only place the
        // query is returned to the pool.
        this.statement.release();
    }
}
