/*
 * Sets new start and stop values on one recording through the RecordingDaoImpl update-times
 * statement inside a transaction and returns kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class UpdateRecordingTimesCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final long id;

  final long startSec;

  final long stopSec;

  /**
   * Values are bound in the order startSec, stopSec, id at positions 1, 2 and 3, e.g. (100, 200,
   * 5) binds 100, then 200, then 5; no ordering between the two times is checked here.
   */
  public UpdateRecordingTimesCallable(final RecordingDaoImpl this$0, final long startSec,
      final long stopSec, final long id) {
    this.this$0 = this$0;
    this.startSec = startSec;
    this.stopSec = stopSec;
    this.id = id;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = RecordingDaoImpl.access$getPreparedStmtOfUpdateTimes$p(this$0).acquire();
    _stmt.bindLong(1, startSec);
    _stmt.bindLong(2, stopSec);
    _stmt.bindLong(3, id);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      RecordingDaoImpl.access$getPreparedStmtOfUpdateTimes$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
