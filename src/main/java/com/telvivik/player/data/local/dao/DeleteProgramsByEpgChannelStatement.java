/*
 * Supplies Room's shared statement with SQL that deletes every program row whose epgChannelId
 * equals the one bound argument; Room compiles it once and reuses it through acquire and release.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteProgramsByEpgChannelStatement extends androidx.room.SharedSQLiteStatement {
   final ProgramDaoImpl dao;

   public DeleteProgramsByEpgChannelStatement(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM programs WHERE epgChannelId = ?";
   }
}
