/*
 * Runs a prepared single-value query on the ProgramDaoImpl database and returns the integer in the
 * first column of its first row.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class QueryCountCallable implements Callable<Integer> {
  final ProgramDaoImpl this$0;

  final androidx.room.RoomSQLiteQuery statement;

  public QueryCountCallable(final ProgramDaoImpl this$0, final androidx.room.RoomSQLiteQuery statement) {
    this.this$0 = this$0;
    this.statement = statement;
  }

  @Override
  public Integer call() {
    final Cursor _cursor = ProgramDaoImpl.access$getDatabase$p(this$0).query(statement, null);
    try {
      final Integer _result;
      // An empty result gives 0 instead of null, so the Integer returned is never null.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor close and statement.release() run in finally, including after the return inside the try.
      statement.release();
    }
  }
}
