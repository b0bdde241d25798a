/*
 * Reads every row of a prepared Room query on the category table into CategoryEntity objects and
 * returns them as a list in cursor order. Column indexes are resolved by name once per run and
 * reused for each row. The cursor closes after every run, while the query goes back to Room's pool
 * only on finalization, so call() may be repeated.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.telvivik.player.data.local.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryListCallable implements Callable<List<? extends CategoryEntity>> {
    final CategoryDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public CategoryListCallable(CategoryDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends CategoryEntity> call() {
        Cursor cursor = CategoryDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            Cursor row = cursor;
            // Throws before reading any row if the result set has no column with this name; the
            // same holds for the six lookups below.
            int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(row, "playlistId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(row, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(row, "name");
            int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(row, "channelCount");
            int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(row, "isLocked");
            int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(row, "kind");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(row, "isFavorite");
            // Sized to the row count up front, so a query with no matches returns an empty list.
            ArrayList result = new ArrayList(row.getCount());
            while (row.moveToNext()) {
                long _tmpPlaylistId = row.getLong(_cursorIndexOfPlaylistId);
                String _tmpId = row.getString(_cursorIndexOfId);
                String _tmpName = row.getString(_cursorIndexOfName);
                int _tmpChannelCount = row.getInt(_cursorIndexOfChannelCount);
                // The flag column holds an integer: 0 maps to false and any non-zero value maps to
                // true.
                boolean _tmpIsLocked = row.getInt(_cursorIndexOfIsLocked) != 0;
                String _tmpKind = row.getString(_cursorIndexOfKind);
                boolean _tmpIsFavorite = row.getInt(_cursorIndexOfIsFavorite) != 0;
                CategoryEntity _item = new CategoryEntity(_tmpPlaylistId, _tmpId, _tmpName, _tmpChannelCount, _tmpIsLocked, _tmpKind, _tmpIsFavorite);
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
        this.statement.release();
    }
}
