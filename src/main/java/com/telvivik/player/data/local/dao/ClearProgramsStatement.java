/*
 * Supplies the SQL for a reusable statement that removes every row from the programs table, with
 * no parameters to bind.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class ClearProgramsStatement extends androidx.room.SharedSQLiteStatement {
    final ProgramDaoImpl dao;

    public ClearProgramsStatement(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM programs";
    }
}
