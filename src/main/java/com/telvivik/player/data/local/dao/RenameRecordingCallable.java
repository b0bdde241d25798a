package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Sets the title of the recording with the given id. The title binds to position 1 and the id to
 * position 2.
 */
public final class RenameRecordingCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final long id;

  final String title;

  public RenameRecordingCallable(final RecordingDaoImpl this$0, final String title, final long id) {
    this.this$0 = this$0;
    this.title = title;
    this.id = id;
  }

  @Override
  public Object call() {
    final M1.i_2 _stmt = RecordingDaoImpl.access$getPreparedStmtOfRename$p(this$0).a();
    _stmt.n(1, title);
    _stmt.E(2, id);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).c();
      try {
        _stmt.d();
        RecordingDaoImpl.access$getDatabase$p(this$0).x();
      } finally {
        RecordingDaoImpl.access$getDatabase$p(this$0).r();
      }
    } finally {
      // Handed back even when execution or the surrounding calls throw.
      RecordingDaoImpl.access$getPreparedStmtOfRename$p(this$0).d(_stmt);
    }
    return x3.B_2.a;
  }
}
