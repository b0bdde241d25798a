/*
 * Acquires the DAO's shared statement through getDeleteFailedStatement, runs it with
 * executeUpdateDelete inside a database transaction, and returns the number of rows it affected.
 * The transaction finishes before the statement is released back to the DAO.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateInTransactionCallable implements Callable {
   final RecordingDaoImpl dao;

   public UpdateInTransactionCallable(RecordingDaoImpl dao) {
      this.dao = dao;
   }

   @Override
   public final Object call() {
      SupportSQLiteStatement deleteStatement = RecordingDaoImpl.getDeleteFailedStatement(this.dao).acquire();

      Integer rowCount;
      try {
         // The transaction begins inside the outer try, so the statement is still released if
         // beginning it throws.
         RecordingDaoImpl.getDatabase(this.dao).beginTransaction();

         try {
            rowCount = deleteStatement.executeUpdateDelete();
            // Reached only when the statement succeeds; endTransaction then commits, and if
            // executeUpdateDelete throws it rolls back instead.
            RecordingDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
         } finally {
            RecordingDaoImpl.getDatabase(this.dao).endTransaction();
         }
      } finally {
         // Returns the statement to the DAO after the transaction has ended, on both the normal
         // and the exception path.
         RecordingDaoImpl.getDeleteFailedStatement(this.dao).release(deleteStatement);
      }

      return rowCount;
   }
}
