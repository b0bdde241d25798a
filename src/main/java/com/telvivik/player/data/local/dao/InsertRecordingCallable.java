package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.entity.RecordingEntity;

import java.util.concurrent.Callable;

/**
 * Inserts one recording and returns the long the statement yields after execution.
 */
public final class InsertRecordingCallable implements Callable<Long> {
  final RecordingDaoImpl this$0;

  final RecordingEntity recording;

  public InsertRecordingCallable(final RecordingDaoImpl this$0, final RecordingEntity recording) {
    this.this$0 = this$0;
    this.recording = recording;
  }

  @Override
  public Long call() {
    RecordingDaoImpl.access$getDatabase$p(this$0).c();
    final Long _result;
    try {
      final androidx.room.l_2 _adapter = RecordingDaoImpl.access$getInsertionAdapterOfRecordingEntity$p(this$0);
      final M1.i_2 _stmt = _adapter.a();
      final long _id;
      try {
        _adapter.e(_stmt, recording);
        _id = _stmt.c();
      } finally {
        _adapter.d(_stmt);
      }
      _result = _id;
      // Reached only when the insert completed without throwing.
      RecordingDaoImpl.access$getDatabase$p(this$0).x();
    } finally {
      RecordingDaoImpl.access$getDatabase$p(this$0).r();
    }
    return _result;
  }
}
