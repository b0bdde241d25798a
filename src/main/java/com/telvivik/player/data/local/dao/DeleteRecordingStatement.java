/*
 * Shared Room statement removing the recordings row whose id equals its single bind argument at
 * index 1; an unknown id deletes nothing.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteRecordingStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public DeleteRecordingStatement(RecordingDaoImpl rec, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = rec;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM recordings WHERE id = ?";
    }
}
