/*
 * Runs a prepared query on the ProgramDaoImpl database and maps at most one row to a
 * ProgramEntity. Only the first row is read, any further rows are ignored, and an empty result
 * returns null.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ProgramEntity;

import java.util.concurrent.Callable;

public final class QueryProgramCallable implements Callable<ProgramEntity> {
  final ProgramDaoImpl this$0;

  final androidx.room.RoomSQLiteQuery statement;

  public QueryProgramCallable(final ProgramDaoImpl this$0, final androidx.room.RoomSQLiteQuery statement) {
    this.this$0 = this$0;
    this.statement = statement;
  }

  @Override
  public ProgramEntity call() {
    // The database and the statement are copied to locals first; the finally block releases the
    // local copy, which is the same object as the field.
    final androidx.room.RoomDatabase _db = ProgramDaoImpl.access$getDatabase$p(this$0);
    final androidx.room.RoomSQLiteQuery _statement = statement;
    // Closed in finally together with statement.release(), which also covers the return from inside the
    // try.
    final Cursor _cursor = _db.query(_statement, null);
    try {
      // Columns are looked up by name before moving to any row, so a missing column throws
      // IllegalArgumentException even when the result is empty.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfEpgChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStartEpochSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startEpochSec");
      final int _cursorIndexOfStopEpochSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopEpochSec");
      final ProgramEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return; callers must
      // handle a missing program.
      if (_cursor.moveToFirst()) {
        final long id;
        id = _cursor.getLong(_cursorIndexOfId);
        final long playlistId;
        playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String epgChannelId;
        epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        final String title;
        title = _cursor.getString(_cursorIndexOfTitle);
        final String description;
        // description is the one nullable column, and its NULL becomes a null field; the other
        // columns are read without a check.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          description = null;
        } else {
          description = _cursor.getString(_cursorIndexOfDescription);
        }
        final long startEpochSec;
        startEpochSec = _cursor.getLong(_cursorIndexOfStartEpochSec);
        final long stopEpochSec;
        stopEpochSec = _cursor.getLong(_cursorIndexOfStopEpochSec);
        // Constructor arguments are positional and must keep this order: id, playlistId,
        // epgChannelId, title, description, start, stop.
        _result = new ProgramEntity(id,playlistId,epgChannelId,title,description,startEpochSec,stopEpochSec);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
