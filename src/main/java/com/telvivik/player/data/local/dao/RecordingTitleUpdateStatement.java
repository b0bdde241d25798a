/*
 * Supplies the SQL for a reusable statement that renames one recording, binding the new title
 * first and the recording id second.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class RecordingTitleUpdateStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public RecordingTitleUpdateStatement(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE recordings SET title = ? WHERE id = ?";
    }
}
