/*
 * Binds bySec as the only parameter of the statement that RecordingDaoImpl exposes through
 * access$getPreparedStmtOfMarkExpired$p, runs it in its own transaction, and returns
 * kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class DeleteRecordingsBeforeCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  /**
   * Bound unchanged at position 1; how rows are compared with it is left to the statement's SQL.
   */
  final long bySec;

  public DeleteRecordingsBeforeCallable(final RecordingDaoImpl this$0, final long bySec) {
    this.this$0 = this$0;
    this.bySec = bySec;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = RecordingDaoImpl.access$getPreparedStmtOfMarkExpired$p(this$0).acquire();
    _stmt.bindLong(1, bySec);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        // Reached without setTransactionSuccessful if execution throws, which rolls the change
        // back.
        RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      RecordingDaoImpl.access$getPreparedStmtOfMarkExpired$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
