/*
 * Feeds Paging with ChannelEntity pages read from a Room query. Its LimitOffsetPagingSource
 * superclass applies a limit and offset to the query for each page and passes each page's cursor
 * to convertRows, which builds one entity per row in cursor order. Changes to the tables given to
 * the constructor invalidate the source.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;

public final class ChannelPagingSourceV2 extends androidx.room.paging.LimitOffsetPagingSource<ChannelEntity> {
    final ChannelDaoImpl dao;

    /**
     * The superclass receives the query without paging, which it wraps with limit and offset, and
     * the table names it watches for invalidation.
     */
    public ChannelPagingSourceV2(ChannelDaoImpl dao, RoomSQLiteQuery sql, RoomDatabase db, String... tables) {
        super(sql, db, tables);
        this.dao = dao;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // Indices are resolved by column name on every page, so the mapping depends on the names
        // in the SELECT and not on their order.
        int _columnIndexUid = AppHelpers.getColumnIndexOrThrow(cursor, "uid");
        int _columnIndexPlaylistId = AppHelpers.getColumnIndexOrThrow(cursor, "playlistId");
        int _columnIndexStreamId = AppHelpers.getColumnIndexOrThrow(cursor, "streamId");
        int _columnIndexNumber = AppHelpers.getColumnIndexOrThrow(cursor, "number");
        int _columnIndexName = AppHelpers.getColumnIndexOrThrow(cursor, "name");
        int _columnIndexLogoUrl = AppHelpers.getColumnIndexOrThrow(cursor, "logoUrl");
        int _columnIndexStreamUrl = AppHelpers.getColumnIndexOrThrow(cursor, "streamUrl");
        int _columnIndexCategoryId = AppHelpers.getColumnIndexOrThrow(cursor, "categoryId");
        int _columnIndexCategoryName = AppHelpers.getColumnIndexOrThrow(cursor, "categoryName");
        int _columnIndexEpgChannelId = AppHelpers.getColumnIndexOrThrow(cursor, "epgChannelId");
        int _columnIndexIsFavorite = AppHelpers.getColumnIndexOrThrow(cursor, "isFavorite");
        int _columnIndexIsHidden = AppHelpers.getColumnIndexOrThrow(cursor, "isHidden");
        int _columnIndexSortIndex = AppHelpers.getColumnIndexOrThrow(cursor, "sortIndex");
        int _columnIndexKind = AppHelpers.getColumnIndexOrThrow(cursor, "kind");
        // Capacity matches the page's row count. moveToNext() advances from wherever the cursor
        // currently is, so an empty page returns an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String _tmpUid = cursor.getString(_columnIndexUid);
            long _tmpPlaylistId = cursor.getLong(_columnIndexPlaylistId);
            String _tmpStreamId = cursor.getString(_columnIndexStreamId);
            // Nullable fields go through isNull so SQL NULL arrives as Java null; number is boxed
            // as an Integer to hold it.
            Integer _tmpNumber = cursor.isNull(_columnIndexNumber) ? null : Integer.valueOf(cursor.getInt(_columnIndexNumber));
            String _tmpName = cursor.getString(_columnIndexName);
            String _tmpLogoUrl = cursor.isNull(_columnIndexLogoUrl) ? null : cursor.getString(_columnIndexLogoUrl);
            String _tmpStreamUrl = cursor.getString(_columnIndexStreamUrl);
            String _tmpCategoryId = cursor.isNull(_columnIndexCategoryId) ? null : cursor.getString(_columnIndexCategoryId);
            String _tmpCategoryName = cursor.isNull(_columnIndexCategoryName) ? null : cursor.getString(_columnIndexCategoryName);
            String _tmpEpgChannelId = cursor.isNull(_columnIndexEpgChannelId) ? null : cursor.getString(_columnIndexEpgChannelId);
            // Integer flags become booleans by comparing them with zero: 1 yields true, 0 yields
            // false.
            boolean _tmpIsFavorite = cursor.getInt(_columnIndexIsFavorite) != 0;
            boolean _tmpIsHidden = cursor.getInt(_columnIndexIsHidden) != 0;
            int _tmpSortIndex = cursor.getInt(_columnIndexSortIndex);
            String _tmpKind = cursor.getString(_columnIndexKind);
            ChannelEntity channelEntity = new ChannelEntity(_tmpUid, _tmpPlaylistId, _tmpStreamId, _tmpNumber, _tmpName, _tmpLogoUrl, _tmpStreamUrl, _tmpCategoryId, _tmpCategoryName, _tmpEpgChannelId, _tmpIsFavorite, _tmpIsHidden, _tmpSortIndex, _tmpKind);
            arrayList.add(channelEntity);
        }
        return arrayList;
    }
}
