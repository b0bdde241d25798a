/*
 * Runs the RecordingDaoImpl rename statement with a new title and a recording id in its own
 * transaction and returns kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class RenameRecordingCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final long id;

  final String title;

  /**
   * Parameters arrive as title and then id, matching the bind positions below: title goes to 1 and
   * id to 2.
   */
  public RenameRecordingCallable(final RecordingDaoImpl this$0, final String title, final long id) {
    this.this$0 = this$0;
    this.title = title;
    this.id = id;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = RecordingDaoImpl.access$getPreparedStmtOfRename$p(this$0).acquire();
    _stmt.bindString(1, title);
    _stmt.bindLong(2, id);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        // Rolls back if execution threw before setTransactionSuccessful was reached.
        RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      RecordingDaoImpl.access$getPreparedStmtOfRename$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
