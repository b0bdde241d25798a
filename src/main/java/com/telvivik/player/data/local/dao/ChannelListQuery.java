package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;

/**
 * Maps cursor rows to ChannelEntity objects for the H1.c_2 base. The base receives the statement,
 * the database and the table names.
 */
public final class ChannelListQuery extends H1.c_2 {
  final ChannelDaoImpl this$0;

  public ChannelListQuery(final ChannelDaoImpl this$0, final androidx.room.F_2 statement,
      final androidx.room.y_2 db, final String... tables) {
    super(statement, db, tables);
    this.this$0 = this$0;
  }

  @Override
  public final ArrayList<ChannelEntity> k(Cursor cursor) {
    final int _cursorIndexOfUid = m0.d_2.A(cursor, "uid");
    final int _cursorIndexOfPlaylistId = m0.d_2.A(cursor, "playlistId");
    final int _cursorIndexOfStreamId = m0.d_2.A(cursor, "streamId");
    final int _cursorIndexOfNumber = m0.d_2.A(cursor, "number");
    final int _cursorIndexOfName = m0.d_2.A(cursor, "name");
    final int _cursorIndexOfLogoUrl = m0.d_2.A(cursor, "logoUrl");
    final int _cursorIndexOfStreamUrl = m0.d_2.A(cursor, "streamUrl");
    final int _cursorIndexOfCategoryId = m0.d_2.A(cursor, "categoryId");
    final int _cursorIndexOfCategoryName = m0.d_2.A(cursor, "categoryName");
    final int _cursorIndexOfEpgChannelId = m0.d_2.A(cursor, "epgChannelId");
    final int _cursorIndexOfIsFavorite = m0.d_2.A(cursor, "isFavorite");
    final int _cursorIndexOfIsHidden = m0.d_2.A(cursor, "isHidden");
    final int _cursorIndexOfSortIndex = m0.d_2.A(cursor, "sortIndex");
    final int _cursorIndexOfKind = m0.d_2.A(cursor, "kind");
    // getCount is used only as the initial capacity.
    final ArrayList<ChannelEntity> _result = new ArrayList<ChannelEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      final ChannelEntity _item;
      final String uid;
      uid = cursor.getString(_cursorIndexOfUid);
      final long playlistId;
      playlistId = cursor.getLong(_cursorIndexOfPlaylistId);
      final String streamId;
      streamId = cursor.getString(_cursorIndexOfStreamId);
      final Integer number;
      // number, logoUrl, categoryId, categoryName and epgChannelId are the nullable columns.
      // number is an Integer so that a NULL column can stay null.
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
      final boolean isFavorite;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
      // Any non-zero stored value counts as true. For example, 1 and 2 give true and 0 gives
      // false.
      isFavorite = _tmp != 0;
      final boolean isHidden;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsHidden);
      isHidden = _tmp_1 != 0;
      final int sortIndex;
      sortIndex = cursor.getInt(_cursorIndexOfSortIndex);
      final String kind;
      kind = cursor.getString(_cursorIndexOfKind);
      // Argument order must follow the ChannelEntity constructor. Several neighbouring arguments
      // are Strings, so swapping them would still compile.
      _item = new ChannelEntity(uid,playlistId,streamId,number,name,logoUrl,streamUrl,categoryId,categoryName,epgChannelId,isFavorite,isHidden,sortIndex,kind);
      _result.add(_item);
    }
    return _result;
  }
}
