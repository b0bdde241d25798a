package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all statement for programs. It takes no parameters, so nothing is bound before
 * execution.
 */
public final class DeleteAllProgramsCallable implements Callable<Object> {
  final ProgramDaoImpl this$0;

  public DeleteAllProgramsCallable(final ProgramDaoImpl this$0) {
    this.this$0 = this$0;
  }

  @Override
  public Object call() {
    final M1.i_2 _stmt = ProgramDaoImpl.access$getPreparedStmtOfClearAll$p(this$0).a();
    try {
      ProgramDaoImpl.access$getDatabase$p(this$0).c();
      try {
        _stmt.d();
        ProgramDaoImpl.access$getDatabase$p(this$0).x();
      } finally {
        ProgramDaoImpl.access$getDatabase$p(this$0).r();
      }
    } finally {
      // Hands the statement back even if execution throws.
      ProgramDaoImpl.access$getPreparedStmtOfClearAll$p(this$0).d(_stmt);
    }
    return x3.B_2.a;
  }
}
