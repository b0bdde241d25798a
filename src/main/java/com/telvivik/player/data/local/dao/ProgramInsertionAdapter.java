/*
 * Tells Room's insertion adapter how to write a ProgramEntity into the programs table: SQL with
 * seven placeholders, plus a bind step that fills them in order from the entity's getters.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ProgramEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProgramInsertionAdapter extends androidx.room.EntityInsertionAdapter {
   final ProgramDaoImpl dao;

   public ProgramInsertionAdapter(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      // nullif turns an id of 0 into NULL, so the row is inserted without an explicit key, while
      // an id of 42 is stored as 42; OR ABORT makes a constraint conflict fail the statement.
      return "INSERT OR ABORT INTO `programs` (`id`,`playlistId`,`epgChannelId`,`title`,`description`,`startEpochSec`,`stopEpochSec`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      // The adapter receives untyped items, so anything other than a ProgramEntity fails this
      // cast.
      ProgramEntity program = (ProgramEntity)item;
      statement.bindLong(1, program.getId());
      statement.bindLong(2, program.getPlaylistId());
      statement.bindString(3, program.getEpgChannelId());
      statement.bindString(4, program.getTitle());
      // Description is the only field bound with a null check; the other strings are bound
      // directly.
      if (program.getDescription() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, program.getDescription());
      }

      statement.bindLong(6, program.getStartEpochSec());
      statement.bindLong(7, program.getStopEpochSec());
   }
}
