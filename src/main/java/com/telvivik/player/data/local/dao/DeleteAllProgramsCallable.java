/*
 * Runs the ProgramDaoImpl clear-all statement, which binds no parameters, in its own transaction
 * and returns kotlin.Unit.INSTANCE. The outer finally hands the shared statement back even if the
 * transaction throws.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class DeleteAllProgramsCallable implements Callable<Object> {
  final ProgramDaoImpl this$0;

  public DeleteAllProgramsCallable(final ProgramDaoImpl this$0) {
    this.this$0 = this$0;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = ProgramDaoImpl.access$getPreparedStmtOfClearAll$p(this$0).acquire();
    try {
      ProgramDaoImpl.access$getDatabase$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        ProgramDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
      } finally {
        // When the delete throws, this is reached without setTransactionSuccessful, so the
        // transaction is rolled back.
        ProgramDaoImpl.access$getDatabase$p(this$0).endTransaction();
      }
    } finally {
      ProgramDaoImpl.access$getPreparedStmtOfClearAll$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
