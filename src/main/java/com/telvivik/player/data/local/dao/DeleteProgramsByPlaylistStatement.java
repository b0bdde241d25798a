/*
 * Supplies Room's shared statement with SQL that deletes every program row whose playlistId equals
 * the one bound argument; Room compiles it once and reuses it through acquire and release.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteProgramsByPlaylistStatement extends androidx.room.SharedSQLiteStatement {
   final ProgramDaoImpl dao;

   public DeleteProgramsByPlaylistStatement(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM programs WHERE playlistId = ?";
   }
}
