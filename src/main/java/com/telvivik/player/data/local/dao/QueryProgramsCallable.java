/*
 * Runs a prepared query on the ProgramDaoImpl database and returns every resulting row as a
 * ProgramEntity, in the order the cursor gives them; an empty result gives an empty list. Columns
 * are located by name before the loop, and the rows are read in one forward pass.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ProgramEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryProgramsCallable implements Callable<List<ProgramEntity>> {
  final ProgramDaoImpl this$0;

  /**
   * Released by call() when it finishes, so each instance serves a single call; a second call()
   * would run a statement that has already been released.
   */
  final androidx.room.RoomSQLiteQuery statement;

  public QueryProgramsCallable(final ProgramDaoImpl this$0, final androidx.room.RoomSQLiteQuery statement) {
    this.this$0 = this$0;
    this.statement = statement;
  }

  @Override
  public List<ProgramEntity> call() {
    // The cursor is closed and statement.release() runs in finally, whether mapping succeeds or throws.
    final Cursor _cursor = ProgramDaoImpl.access$getDatabase$p(this$0).query(statement, null);
    final List<ProgramEntity> _result;
    try {
      // A column missing from the result throws IllegalArgumentException here, before any row is
      // mapped.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfEpgChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStartEpochSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startEpochSec");
      final int _cursorIndexOfStopEpochSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopEpochSec");
      // Capacity comes from the row count, so filling the list never resizes it.
      _result = new ArrayList<ProgramEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProgramEntity _item;
        final long id;
        id = _cursor.getLong(_cursorIndexOfId);
        final long playlistId;
        playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String epgChannelId;
        epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        final String title;
        title = _cursor.getString(_cursorIndexOfTitle);
        final String description;
        // description is the one nullable field; its NULL maps to null, and every other column is
        // read straight from the cursor.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          description = null;
        } else {
          description = _cursor.getString(_cursorIndexOfDescription);
        }
        final long startEpochSec;
        startEpochSec = _cursor.getLong(_cursorIndexOfStartEpochSec);
        final long stopEpochSec;
        stopEpochSec = _cursor.getLong(_cursorIndexOfStopEpochSec);
        // The arguments are positional: id, playlistId, epgChannelId, title, description,
        // startEpochSec, stopEpochSec, in that order.
        _item = new ProgramEntity(id,playlistId,epgChannelId,title,description,startEpochSec,stopEpochSec);
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      statement.release();
    }
    return _result;
  }
}
