/*
 * Maps the rows of a channel query, passed in as statement, to a list of ChannelEntity objects in
 * cursor order. The Cursor comes from the object returned by access$getDb$p, and each row becomes
 * one entity using the same fourteen columns and conversions that ChannelListQuery uses. The
 * finally block closes the cursor before the list is returned, and a result with no rows gives an
 * empty list.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryChannelsCallable implements Callable<List<ChannelEntity>> {
  final ChannelDaoImpl this$0;

  final androidx.room.F_2 statement;

  public QueryChannelsCallable(final ChannelDaoImpl this$0, final androidx.room.F_2 statement) {
    this.this$0 = this$0;
    this.statement = statement;
  }

  @Override
  public List<ChannelEntity> call() {
    // The Cursor is obtained outside the try, so if this call throws, there is no cursor to close.
    final Cursor _cursor = ChannelDaoImpl.access$getDb$p(this$0).u(statement, null);
    final List<ChannelEntity> _result;
    try {
      final int _cursorIndexOfUid = m0.d_2.A(_cursor, "uid");
      final int _cursorIndexOfPlaylistId = m0.d_2.A(_cursor, "playlistId");
      final int _cursorIndexOfStreamId = m0.d_2.A(_cursor, "streamId");
      final int _cursorIndexOfNumber = m0.d_2.A(_cursor, "number");
      final int _cursorIndexOfName = m0.d_2.A(_cursor, "name");
      final int _cursorIndexOfLogoUrl = m0.d_2.A(_cursor, "logoUrl");
      final int _cursorIndexOfStreamUrl = m0.d_2.A(_cursor, "streamUrl");
      final int _cursorIndexOfCategoryId = m0.d_2.A(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = m0.d_2.A(_cursor, "categoryName");
      final int _cursorIndexOfEpgChannelId = m0.d_2.A(_cursor, "epgChannelId");
      final int _cursorIndexOfIsFavorite = m0.d_2.A(_cursor, "isFavorite");
      final int _cursorIndexOfIsHidden = m0.d_2.A(_cursor, "isHidden");
      final int _cursorIndexOfSortIndex = m0.d_2.A(_cursor, "sortIndex");
      final int _cursorIndexOfKind = m0.d_2.A(_cursor, "kind");
      // Sized by the cursor's row count, so adding every row never grows the list.
      _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final String uid;
        uid = _cursor.getString(_cursorIndexOfUid);
        final long playlistId;
        playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String streamId;
        streamId = _cursor.getString(_cursorIndexOfStreamId);
        final Integer number;
        // number goes through isNull first because getInt returns a primitive int and cannot carry
        // SQL NULL; logoUrl, categoryId, categoryName and epgChannelId are null-checked the same
        // way, while the remaining columns are read directly.
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          number = null;
        } else {
          number = _cursor.getInt(_cursorIndexOfNumber);
        }
        final String name;
        name = _cursor.getString(_cursorIndexOfName);
        final String logoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          logoUrl = null;
        } else {
          logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String streamUrl;
        streamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String categoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          categoryId = null;
        } else {
          categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String categoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          categoryName = null;
        } else {
          categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String epgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          epgChannelId = null;
        } else {
          epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean isFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Integer flags are decoded with the test non-zero means true: a stored 1 gives true and a
        // 0 gives false; isHidden below uses the same test.
        isFavorite = _tmp != 0;
        final boolean isHidden;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        isHidden = _tmp_1 != 0;
        final int sortIndex;
        sortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        final String kind;
        kind = _cursor.getString(_cursorIndexOfKind);
        // Arguments are positional and must follow the ChannelEntity constructor's order; swapping
        // two String values such as name and streamUrl would still compile.
        _item = new ChannelEntity(uid,playlistId,streamId,number,name,logoUrl,streamUrl,categoryId,categoryName,epgChannelId,isFavorite,isHidden,sortIndex,kind);
        _result.add(_item);
      }
    } finally {
      // Runs whether mapping finishes or throws, so the cursor does not outlive call().
      _cursor.close();
      statement.h();
    }
    return _result;
  }
}
