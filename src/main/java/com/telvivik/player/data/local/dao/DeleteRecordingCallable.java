/*
 * Runs one RecordingDaoImpl statement in a transaction of its own. The statement is acquired and
 * bound first, executed between beginTransaction and endTransaction, and then released.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Deletes the recording whose id is bound at position 1. Returns kotlin.Unit.INSTANCE whether or not a row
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
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = RecordingDaoImpl.access$getPreparedStmtOfDelete$p(this$0).acquire();
    _stmt.bindLong(1, id);
    try {
      RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Skipped when the delete throws, so endTransaction rolls back and the exception reaches
        // whoever called call().
        RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      // Runs whether or not the delete succeeded, which gives the shared statement back to
      // RecordingDaoImpl.
      RecordingDaoImpl.access$getPreparedStmtOfDelete$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
