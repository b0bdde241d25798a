/*
 * Maps every row of a prepared Room query on the category table into CategoryEntity objects and
 * returns them as a list in cursor order. Column positions are looked up by name once, before the
 * loop, and then reused for each row. Both the cursor and the query are let go in the finally
 * block, so each instance serves a single run.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.telvivik.player.data.local.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryListByIdCallable implements Callable<List<? extends CategoryEntity>> {
    final CategoryDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public CategoryListByIdCallable(CategoryDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends CategoryEntity> call() {
        Cursor cursor = CategoryDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            Cursor row = cursor;
            // Each lookup throws if the result lacks that column, so a SELECT that omits any of
            // the seven named columns fails before any row is read.
            int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(row, "playlistId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(row, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(row, "name");
            int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(row, "channelCount");
            int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(row, "isLocked");
            int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(row, "kind");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(row, "isFavorite");
            // Capacity is the row count, so an empty result yields an empty list, never null.
            ArrayList result = new ArrayList(row.getCount());
            while (row.moveToNext()) {
                CategoryEntity _item;
                long _tmpPlaylistId = row.getLong(_cursorIndexOfPlaylistId);
                String _tmpId = row.getString(_cursorIndexOfId);
                String _tmpName = row.getString(_cursorIndexOfName);
                int _tmpChannelCount = row.getInt(_cursorIndexOfChannelCount);
                // Boolean flags are stored as integers: 0 gives false and any other value, such as
                // 1 or 2, gives true.
                boolean _tmpIsLocked = row.getInt(_cursorIndexOfIsLocked) != 0;
                String _tmpKind = row.getString(_cursorIndexOfKind);
                boolean _tmpIsFavorite = row.getInt(_cursorIndexOfIsFavorite) != 0;
                _item = new CategoryEntity(_tmpPlaylistId, _tmpId, _tmpName, _tmpChannelCount, _tmpIsLocked, _tmpKind, _tmpIsFavorite);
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
