/*
 * Inserts one RecordingEntity inside a transaction and returns the row id that executeInsert
 * reports.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.entity.RecordingEntity;

import java.util.concurrent.Callable;

public final class InsertRecordingCallable implements Callable<Long> {
  final RecordingDaoImpl this$0;

  final RecordingEntity recording;

  public InsertRecordingCallable(final RecordingDaoImpl this$0, final RecordingEntity recording) {
    this.this$0 = this$0;
    this.recording = recording;
  }

  @Override
  public Long call() {
    RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
    final Long _result;
    try {
      // The adapter's statement is acquired, bound and released directly here so that the id from
      // executeInsert can be kept; the inner finally returns the statement even if binding or the
      // insert throws.
      final RecordingInsertionAdapter _adapter = RecordingDaoImpl.access$getInsertionAdapterOfRecordingEntity$p(this$0);
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = _adapter.acquire();
      final long _id;
      try {
        _adapter.bind(_stmt, recording);
        // executeInsert yields the new row id, or -1 when no row was inserted.
        _id = _stmt.executeInsert();
      } finally {
        _adapter.release(_stmt);
      }
      _result = _id;
      RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
    } finally {
      RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
    }
    return _result;
  }
}
