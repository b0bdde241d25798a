package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

import sqlite.SqliteStatement;

/**
 * Runs the statement from getDeleteFailedStatement once between c() and r() and returns the
 * affected row count.
 */
public final class UpdateInTransactionCallable implements Callable {
   final RecordingDaoImpl dao;

   public UpdateInTransactionCallable(RecordingDaoImpl dao) {
      this.dao = dao;
   }

   @Override
   public final Object call() {
      // This statement is handed back through d() in the outer finally, even if c() or the update
      // throws.
      SqliteStatement deleteStatement = RecordingDaoImpl.getDeleteFailedStatement(this.dao).a();

      Integer rowCount;
      try {
         RecordingDaoImpl.getDatabase(this.dao).c();

         try {
            rowCount = deleteStatement.executeUpdateDelete();
            // x() is reached only when the update returns normally. r() runs either way.
            RecordingDaoImpl.getDatabase(this.dao).x();
         } finally {
            RecordingDaoImpl.getDatabase(this.dao).r();
         }
      } finally {
         RecordingDaoImpl.getDeleteFailedStatement(this.dao).d(deleteStatement);
      }

      return rowCount;
   }
}
