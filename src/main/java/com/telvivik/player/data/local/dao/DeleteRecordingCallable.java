package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Deletes the recording whose id is bound at position 1. Returns x3.B_2.a whether or not a row
 * matched.
 */
public final class DeleteRecordingCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final long id;

  public DeleteRecordingCallable(final RecordingDaoImpl this$0, final long id) {
    this.this$0 = this$0;
    this.id = id;
  }

  @Override
  public Object call() {
    final M1.i_2 _stmt = RecordingDaoImpl.access$getPreparedStmtOfDelete$p(this$0).a();
    _stmt.E(1, id);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).c();
      try {
        _stmt.d();
        RecordingDaoImpl.access$getDatabase$p(this$0).x();
      } finally {
        RecordingDaoImpl.access$getDatabase$p(this$0).r();
      }
    } finally {
      // Hands the statement back even when execution throws.
      RecordingDaoImpl.access$getPreparedStmtOfDelete$p(this$0).d(_stmt);
    }
    return x3.B_2.a;
  }
}
