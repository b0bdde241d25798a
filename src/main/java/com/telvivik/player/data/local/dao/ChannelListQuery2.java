/*
 * Reads every row of a channel query into ChannelEntity objects for ChannelDaoImpl. call() gets a
 * cursor from the DAO's database through u(...), maps each row column by column into a list in
 * cursor order, and in finally closes the cursor and calls h() on the statement, whether mapping
 * succeeds or throws. The list is returned as a raw ArrayList.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.F_2;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListQuery2 implements Callable {
    final F_2 statement;
    final ChannelDaoImpl dao;

    public ChannelListQuery2(ChannelDaoImpl dao, F_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor _cursor = ChannelDaoImpl.getDb(this.dao).u(this.statement, null);
        try {
            // Column positions are resolved by name once, before the loop, so each row is read by
            // index and reordering the SELECT's columns does not change the mapping.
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
            // Capacity equals the cursor's row count, so the list does not regrow while rows are
            // added. A fresh cursor sits before the first row, so moveToNext() visits row one
            // first, and an empty result gives an empty list.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpUid = _cursor.getString(_columnIndexUid);
                long _tmpPlaylistId = _cursor.getLong(_columnIndexPlaylistId);
                String _tmpStreamId = _cursor.getString(_columnIndexStreamId);
                // Nullable columns are checked with isNull first so that SQL NULL becomes Java
                // null; number is boxed into an Integer so it can hold that null.
                Integer _tmpNumber = _cursor.isNull(_columnIndexNumber) ? null : Integer.valueOf(_cursor.getInt(_columnIndexNumber));
                String _tmpName = _cursor.getString(_columnIndexName);
                String _tmpLogoUrl = _cursor.isNull(_columnIndexLogoUrl) ? null : _cursor.getString(_columnIndexLogoUrl);
                String _tmpStreamUrl = _cursor.getString(_columnIndexStreamUrl);
                String _tmpCategoryId = _cursor.isNull(_columnIndexCategoryId) ? null : _cursor.getString(_columnIndexCategoryId);
                String _tmpCategoryName = _cursor.isNull(_columnIndexCategoryName) ? null : _cursor.getString(_columnIndexCategoryName);
                String _tmpEpgChannelId = _cursor.isNull(_columnIndexEpgChannelId) ? null : _cursor.getString(_columnIndexEpgChannelId);
                // Booleans are stored as integers, and any non-zero value counts as true: 1 or 2
                // gives true, 0 gives false.
                boolean _tmpIsFavorite = _cursor.getInt(_columnIndexIsFavorite) != 0;
                boolean _tmpIsHidden = _cursor.getInt(_columnIndexIsHidden) != 0;
                int _tmpSortIndex = _cursor.getInt(_columnIndexSortIndex);
                String _tmpKind = _cursor.getString(_columnIndexKind);
                ChannelEntity channelEntity = new ChannelEntity(_tmpUid, _tmpPlaylistId, _tmpStreamId, _tmpNumber, _tmpName, _tmpLogoUrl, _tmpStreamUrl, _tmpCategoryId, _tmpCategoryName, _tmpEpgChannelId, _tmpIsFavorite, _tmpIsHidden, _tmpSortIndex, _tmpKind);
                arrayList.add(channelEntity);
            }
            return arrayList;
        } finally {
            _cursor.close();
            this.statement.h();
        }
    }
}
