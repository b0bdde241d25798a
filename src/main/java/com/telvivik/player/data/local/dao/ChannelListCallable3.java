/*
 * Maps each row returned by a prepared Room query on the channel table to a ChannelEntity and
 * collects them in cursor order. Column positions for the fourteen fields are found by name once.
 * Every row is then read field by field and handed to the constructor in declaration order. Both
 * the cursor and the query are released in finally, whether the loop finishes or throws, so the
 * instance is single-use.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelListCallable3 implements Callable<List<? extends ChannelEntity>> {
    final ChannelDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public ChannelListCallable3(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends ChannelEntity> call() {
        Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            Cursor row = cursor;
            // Each lookup throws when the result set lacks the named column, which stops the call
            // before the list is built.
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
            
            // Capacity equals the row count, so zero matching rows give an empty list.
            ArrayList result = new ArrayList(row.getCount());
            while (row.moveToNext()) {
                String _tmpUid = row.getString(_cursorIndexOfUid);
                long _tmpPlaylistId = row.getLong(_cursorIndexOfPlaylistId);
                String _tmpStreamId = row.getString(_cursorIndexOfStreamId);
                // NULL in the number column stays null; otherwise the int is autoboxed, so a
                // stored 12 becomes Integer 12.
                Integer _tmpNumber = row.isNull(_cursorIndexOfNumber) ? null : row.getInt(_cursorIndexOfNumber);
                String _tmpName = row.getString(_cursorIndexOfName);
                // Optional text columns are guarded by isNull, so a NULL logo, category id,
                // category name or EPG channel id reaches the entity as null.
                String _tmpLogoUrl = row.isNull(_cursorIndexOfLogoUrl) ? null : row.getString(_cursorIndexOfLogoUrl);
                String _tmpStreamUrl = row.getString(_cursorIndexOfStreamUrl);
                String _tmpCategoryId = row.isNull(_cursorIndexOfCategoryId) ? null : row.getString(_cursorIndexOfCategoryId);
                String _tmpCategoryName = row.isNull(_cursorIndexOfCategoryName) ? null : row.getString(_cursorIndexOfCategoryName);
                String _tmpEpgChannelId = row.isNull(_cursorIndexOfEpgChannelId) ? null : row.getString(_cursorIndexOfEpgChannelId);
                // Both the favorite and hidden flags are stored as integers: 0 means false, and
                // any non-zero value, such as 1, means true.
                boolean _tmpIsFavorite = row.getInt(_cursorIndexOfIsFavorite) != 0;
                boolean _tmpIsHidden = row.getInt(_cursorIndexOfIsHidden) != 0;
                int _tmpSortIndex = row.getInt(_cursorIndexOfSortIndex);
                // Kind is read without a null check, the same as uid, stream id, name and stream
                // URL above.
                String _tmpKind = row.getString(_cursorIndexOfKind);
                ChannelEntity _item = new ChannelEntity(_tmpUid, _tmpPlaylistId, _tmpStreamId, _tmpNumber, _tmpName, _tmpLogoUrl, _tmpStreamUrl, _tmpCategoryId, _tmpCategoryName, _tmpEpgChannelId, _tmpIsFavorite, _tmpIsHidden, _tmpSortIndex, _tmpKind);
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
