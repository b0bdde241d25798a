package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class DeleteRecordingsBeforeCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final long bySec;

  public DeleteRecordingsBeforeCallable(final RecordingDaoImpl this$0, final long bySec) {
    this.this$0 = this$0;
    this.bySec = bySec;
  }

  @Override
  public Object call() {
    final M1.i_2 _stmt = RecordingDaoImpl.access$getPreparedStmtOfMarkExpired$p(this$0).a();
    _stmt.E(1, bySec);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).c();
      try {
        _stmt.d();
        RecordingDaoImpl.access$getDatabase$p(this$0).x();
      } finally {
        RecordingDaoImpl.access$getDatabase$p(this$0).r();
      }
    } finally {
      RecordingDaoImpl.access$getPreparedStmtOfMarkExpired$p(this$0).d(_stmt);
    }
    return x3.B_2.a;
  }
}
