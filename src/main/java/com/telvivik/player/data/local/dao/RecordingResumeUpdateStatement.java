/*
 * Supplies the SQL for a reusable statement that stores a playback resume position in milliseconds
 * for one recording, binding the position first and the id second.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class RecordingResumeUpdateStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public RecordingResumeUpdateStatement(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE recordings SET resumePositionMs = ? WHERE id = ?";
    }
}
