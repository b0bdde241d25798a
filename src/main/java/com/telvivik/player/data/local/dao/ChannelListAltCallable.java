/*
 * Turns the rows of a prepared Room query on the channel table into ChannelEntity objects and
 * returns them as a list in cursor order. All fourteen column indexes are looked up by name before
 * the loop. Each row is then read into locals and passed to the entity constructor in the same
 * order. The cursor is closed and the query released in the finally block, so one instance
 * supports a single run.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelListAltCallable implements Callable<List<? extends ChannelEntity>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ChannelListAltCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends ChannelEntity> call() {
        // Declared outside the try and reassigned for each row; every iteration builds a new
        // entity, so earlier list items are never overwritten.
        ChannelEntity _item;
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            Cursor row = cursor;
            // A missing column makes this lookup throw, so the query must select uid, playlistId
            // and every other column named below.
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(row, "uid");
            int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(row, "playlistId");
            int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(row, "streamId");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(row, "number");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(row, "name");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(row, "logoUrl");
            int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(row, "streamUrl");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(row, "categoryId");
            int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(row, "categoryName");
            int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(row, "epgChannelId");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(row, "isFavorite");
            int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(row, "isHidden");
            int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(row, "sortIndex");
            int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(row, "kind");
            ArrayList result = new ArrayList(row.getCount());
            while (row.moveToNext()) {
                String _tmpUid = row.getString(_cursorIndexOfUid);
                long _tmpPlaylistId = row.getLong(_cursorIndexOfPlaylistId);
                String _tmpStreamId = row.getString(_cursorIndexOfStreamId);
                // The nullable number is read as an Integer: a NULL column yields null rather than
                // 0, and a stored 7 yields Integer 7.
                Integer _tmpNumber = row.isNull(_cursorIndexOfNumber) ? null : Integer.valueOf(row.getInt(_cursorIndexOfNumber));
                String _tmpName = row.getString(_cursorIndexOfName);
                // Logo, category id, category name and EPG channel id are optional columns; each
                // is checked with isNull, so NULL stays null instead of being read as text.
                String _tmpLogoUrl = row.isNull(_cursorIndexOfLogoUrl) ? null : row.getString(_cursorIndexOfLogoUrl);
                String _tmpStreamUrl = row.getString(_cursorIndexOfStreamUrl);
                String _tmpCategoryId = row.isNull(_cursorIndexOfCategoryId) ? null : row.getString(_cursorIndexOfCategoryId);
                String _tmpCategoryName = row.isNull(_cursorIndexOfCategoryName) ? null : row.getString(_cursorIndexOfCategoryName);
                String _tmpEpgChannelId = row.isNull(_cursorIndexOfEpgChannelId) ? null : row.getString(_cursorIndexOfEpgChannelId);
                // Flags are integer columns: 0 gives false and anything else gives true.
                boolean _tmpIsFavorite = row.getInt(_cursorIndexOfIsFavorite) != 0;
                boolean _tmpIsHidden = row.getInt(_cursorIndexOfIsHidden) != 0;
                // Sort index and kind are read without null checks, unlike the optional columns
                // above.
                int _tmpSortIndex = row.getInt(_cursorIndexOfSortIndex);
                String _tmpKind = row.getString(_cursorIndexOfKind);
                _item = new ChannelEntity(_tmpUid, _tmpPlaylistId, _tmpStreamId, _tmpNumber, _tmpName, _tmpLogoUrl, _tmpStreamUrl, _tmpCategoryId, _tmpCategoryName, _tmpEpgChannelId, _tmpIsFavorite, _tmpIsHidden, _tmpSortIndex, _tmpKind);
                result.add(_item);
            }
            List list = result;
            return list;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
