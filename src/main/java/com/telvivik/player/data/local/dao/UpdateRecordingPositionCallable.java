/*
 * Writes a resume position for one recording through the RecordingDaoImpl statement reached via
 * access$getPreparedStmtOfUpdateResumePosition$p, in its own transaction, and returns
 * kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class UpdateRecordingPositionCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final long id;

  final long positionMs;

  /**
   * Arguments come as positionMs and then id, the same order as bind positions 1 and 2; the value
   * is bound as given, with no unit conversion or range check.
   */
  public UpdateRecordingPositionCallable(final RecordingDaoImpl this$0, final long positionMs,
      final long id) {
    this.this$0 = this$0;
    this.positionMs = positionMs;
    this.id = id;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = RecordingDaoImpl.access$getPreparedStmtOfUpdateResumePosition$p(this$0).acquire();
    _stmt.bindLong(1, positionMs);
    _stmt.bindLong(2, id);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      RecordingDaoImpl.access$getPreparedStmtOfUpdateResumePosition$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
