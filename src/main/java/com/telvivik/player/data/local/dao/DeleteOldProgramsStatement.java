/*
 * Supplies the SQL for a reusable statement that deletes programs ending before a bound epoch
 * second; with 1000 bound, a program stopping at 999 goes and one stopping at 1000 stays.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteOldProgramsStatement extends androidx.room.SharedSQLiteStatement {
    final ProgramDaoImpl dao;

    public DeleteOldProgramsStatement(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM programs WHERE stopEpochSec < ?";
    }
}
