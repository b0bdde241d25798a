/*
 * Runs a prepared query and returns the integer in the first column of its first row as a boxed
 * Integer, closing the cursor and releasing the query afterwards.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class ProgramCountCallable implements Callable {
   final ProgramDaoImpl dao;
   final androidx.room.RoomSQLiteQuery statement;

   public ProgramCountCallable(ProgramDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      Cursor cursor = ProgramDaoImpl.getDatabase(this.dao).query(this.statement, null);

      Integer count;
      try {
         // Reads only column 0 of the first row; an empty result gives 0 rather than null.
         if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
         } else {
            count = 0;
         }
      } finally {
         cursor.close();
         this.statement.release();
      }

      return count;
   }
}
