/*
 * Inserts a list of ProgramEntity rows through the ProgramDaoImpl insertion adapter inside one
 * transaction and returns kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.entity.ProgramEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertProgramsCallable implements Callable<Object> {
  final ProgramDaoImpl this$0;

  final List<ProgramEntity> programs;

  public InsertProgramsCallable(final ProgramDaoImpl this$0, final List<ProgramEntity> programs) {
    this.this$0 = this$0;
    this.programs = programs;
  }

  @Override
  public Object call() {
    ProgramDaoImpl.access$getDatabase$p(this$0).beginTransaction();
    try {
      // The whole list is passed to insert within the transaction, so a failure partway through
      // leaves none of this call's programs stored.
      ProgramDaoImpl.access$getInsertionAdapterOfProgramEntity$p(this$0).insert(programs);
      ProgramDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
    } finally {
      ProgramDaoImpl.access$getDatabase$p(this$0).endTransaction();
    }
    return kotlin.Unit.INSTANCE;
  }
}
