/*
 * Runs the RecordingDaoImpl statement reached through access$getPreparedStmtOfMarkActiveAsFailed$p
 * in its own transaction, with a fixed text as its only parameter, and returns
 * kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class MarkRecordingInterruptedCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final String reason;

  public MarkRecordingInterruptedCallable(final RecordingDaoImpl this$0) {
    this.this$0 = this$0;
    // The constructor takes no argument, so every instance binds this same message.
    this.reason = "Recording interrupted";
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = RecordingDaoImpl.access$getPreparedStmtOfMarkActiveAsFailed$p(this$0).acquire();
    _stmt.bindString(1, reason);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        // Rolls back if execution threw, since setTransactionSuccessful was then skipped.
        RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      RecordingDaoImpl.access$getPreparedStmtOfMarkActiveAsFailed$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
