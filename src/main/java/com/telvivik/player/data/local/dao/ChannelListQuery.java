/*
 * Turns the rows of one page of a channel query into ChannelEntity objects for Room's
 * LimitOffsetPagingSource. The superclass runs the statement with a limit and offset for each page
 * and passes that page's Cursor to convertRows, which reads fourteen named columns from every row.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;

public final class ChannelListQuery extends androidx.room.paging.LimitOffsetPagingSource<ChannelEntity> {
  /**
   * The ChannelDaoImpl that created this source, set once in the constructor.
   */
  final ChannelDaoImpl this$0;

  /**
   * tables names the tables the superclass watches; a change to any of them invalidates the source
   * so that its pages are loaded again.
   */
  public ChannelListQuery(final ChannelDaoImpl this$0, final androidx.room.RoomSQLiteQuery statement,
      final androidx.room.RoomDatabase db, final String... tables) {
    super(statement, db, tables);
    this.this$0 = this$0;
  }

  /**
   * Builds a new list for each page from the cursor's rows, in cursor order; an empty page yields
   * an empty list.
   */
  @Override
  public final ArrayList<ChannelEntity> convertRows(Cursor cursor) {
    // Positions are found by name once, before the loop, and reused for every row; a column absent
    // from the query throws IllegalArgumentException here instead of reading the wrong data.
    final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfPlaylistId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
    final int _cursorIndexOfStreamId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfLogoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
    final int _cursorIndexOfStreamUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
    final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
    final int _cursorIndexOfCategoryName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
    final int _cursorIndexOfEpgChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epgChannelId");
    final int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
    final int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
    final int _cursorIndexOfSortIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sortIndex");
    final int _cursorIndexOfKind = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "kind");
    final ArrayList<ChannelEntity> _result = new ArrayList<ChannelEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      final ChannelEntity _item;
      final String uid;
      uid = cursor.getString(_cursorIndexOfUid);
      final long playlistId;
      playlistId = cursor.getLong(_cursorIndexOfPlaylistId);
      final String streamId;
      streamId = cursor.getString(_cursorIndexOfStreamId);
      // number is tested with isNull because getInt returns a primitive and cannot carry SQL NULL;
      // logoUrl, categoryId, categoryName and epgChannelId get the same check, and the other
      // columns get none.
      final Integer number;
      if (cursor.isNull(_cursorIndexOfNumber)) {
        number = null;
      } else {
        number = cursor.getInt(_cursorIndexOfNumber);
      }
      final String name;
      name = cursor.getString(_cursorIndexOfName);
      final String logoUrl;
      if (cursor.isNull(_cursorIndexOfLogoUrl)) {
        logoUrl = null;
      } else {
        logoUrl = cursor.getString(_cursorIndexOfLogoUrl);
      }
      final String streamUrl;
      streamUrl = cursor.getString(_cursorIndexOfStreamUrl);
      final String categoryId;
      if (cursor.isNull(_cursorIndexOfCategoryId)) {
        categoryId = null;
      } else {
        categoryId = cursor.getString(_cursorIndexOfCategoryId);
      }
      final String categoryName;
      if (cursor.isNull(_cursorIndexOfCategoryName)) {
        categoryName = null;
      } else {
        categoryName = cursor.getString(_cursorIndexOfCategoryName);
      }
      final String epgChannelId;
      if (cursor.isNull(_cursorIndexOfEpgChannelId)) {
        epgChannelId = null;
      } else {
        epgChannelId = cursor.getString(_cursorIndexOfEpgChannelId);
      }
      // Flags are stored as integers: any non-zero value reads as true, e.g. 1 gives true and 0
      // gives false; isHidden below uses the same rule.
      final boolean isFavorite;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
      isFavorite = _tmp != 0;
      final boolean isHidden;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsHidden);
      isHidden = _tmp_1 != 0;
      final int sortIndex;
      sortIndex = cursor.getInt(_cursorIndexOfSortIndex);
      final String kind;
      kind = cursor.getString(_cursorIndexOfKind);
      // Arguments are positional and must follow the ChannelEntity constructor's order; swapping
      // two String columns such as name and streamUrl would still compile.
      _item = new ChannelEntity(uid,playlistId,streamId,number,name,logoUrl,streamUrl,categoryId,categoryName,epgChannelId,isFavorite,isHidden,sortIndex,kind);
      _result.add(_item);
    }
    return _result;
  }
}
