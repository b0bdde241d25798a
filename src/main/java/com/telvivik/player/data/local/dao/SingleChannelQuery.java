/*
 * Looks up at most one ChannelEntity for ChannelDaoImpl. call() runs the Room statement on the
 * DAO's database, maps only the first row if there is one and returns null otherwise, then in
 * finally closes the cursor and releases the statement. Because the release happens on every run,
 * each instance serves one call.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.concurrent.Callable;

public final class SingleChannelQuery implements Callable {
    final RoomSQLiteQuery statement;
    final ChannelDaoImpl dao;

    public SingleChannelQuery(ChannelDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // Holds the result; both branches below assign it, with null when the cursor is empty.
        ChannelEntity _tmpChannelEntity;
        Cursor _cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);
        try {
            // Indices are looked up by column name before the cursor moves, so they are resolved
            // even when the result is empty, and the column order in the SELECT does not matter.
            int _columnIndexUid = AppHelpers.getColumnIndexOrThrow(_cursor, "uid");
            int _columnIndexPlaylistId = AppHelpers.getColumnIndexOrThrow(_cursor, "playlistId");
            int _columnIndexStreamId = AppHelpers.getColumnIndexOrThrow(_cursor, "streamId");
            int _columnIndexNumber = AppHelpers.getColumnIndexOrThrow(_cursor, "number");
            int _columnIndexName = AppHelpers.getColumnIndexOrThrow(_cursor, "name");
            int _columnIndexLogoUrl = AppHelpers.getColumnIndexOrThrow(_cursor, "logoUrl");
            int _columnIndexStreamUrl = AppHelpers.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _columnIndexCategoryId = AppHelpers.getColumnIndexOrThrow(_cursor, "categoryId");
            int _columnIndexCategoryName = AppHelpers.getColumnIndexOrThrow(_cursor, "categoryName");
            int _columnIndexEpgChannelId = AppHelpers.getColumnIndexOrThrow(_cursor, "epgChannelId");
            int _columnIndexIsFavorite = AppHelpers.getColumnIndexOrThrow(_cursor, "isFavorite");
            int _columnIndexIsHidden = AppHelpers.getColumnIndexOrThrow(_cursor, "isHidden");
            int _columnIndexSortIndex = AppHelpers.getColumnIndexOrThrow(_cursor, "sortIndex");
            int _columnIndexKind = AppHelpers.getColumnIndexOrThrow(_cursor, "kind");
            // moveToFirst() is false for an empty result, which takes the null branch. Rows past
            // the first are ignored: three matches still return only the first.
            if (_cursor.moveToFirst()) {
                String _tmpUid = _cursor.getString(_columnIndexUid);
                long _tmpPlaylistId = _cursor.getLong(_columnIndexPlaylistId);
                String _tmpStreamId = _cursor.getString(_columnIndexStreamId);
                // isNull guards turn SQL NULL into Java null for number, logoUrl, categoryId,
                // categoryName and epgChannelId; uid, streamId, name, streamUrl and kind are read
                // directly.
                Integer _tmpNumber = _cursor.isNull(_columnIndexNumber) ? null : Integer.valueOf(_cursor.getInt(_columnIndexNumber));
                String _tmpName = _cursor.getString(_columnIndexName);
                String _tmpLogoUrl = _cursor.isNull(_columnIndexLogoUrl) ? null : _cursor.getString(_columnIndexLogoUrl);
                String _tmpStreamUrl = _cursor.getString(_columnIndexStreamUrl);
                String _tmpCategoryId = _cursor.isNull(_columnIndexCategoryId) ? null : _cursor.getString(_columnIndexCategoryId);
                String _tmpCategoryName = _cursor.isNull(_columnIndexCategoryName) ? null : _cursor.getString(_columnIndexCategoryName);
                String _tmpEpgChannelId = _cursor.isNull(_columnIndexEpgChannelId) ? null : _cursor.getString(_columnIndexEpgChannelId);
                // Integer flags become booleans by comparing them with zero: 1 gives true, 0 gives
                // false.
                boolean _tmpIsFavorite = _cursor.getInt(_columnIndexIsFavorite) != 0;
                boolean _tmpIsHidden = _cursor.getInt(_columnIndexIsHidden) != 0;
                int _tmpSortIndex = _cursor.getInt(_columnIndexSortIndex);
                String _tmpKind = _cursor.getString(_columnIndexKind);
                _tmpChannelEntity = new ChannelEntity(_tmpUid, _tmpPlaylistId, _tmpStreamId, _tmpNumber, _tmpName, _tmpLogoUrl, _tmpStreamUrl, _tmpCategoryId, _tmpCategoryName, _tmpEpgChannelId, _tmpIsFavorite, _tmpIsHidden, _tmpSortIndex, _tmpKind);
            } else {
                _tmpChannelEntity = null;
            }
            return _tmpChannelEntity;
        } finally {
            _cursor.close();
            // The statement is released after the cursor closes, on both the normal path and the
            // exception path.
            this.statement.release();
        }
    }
}
