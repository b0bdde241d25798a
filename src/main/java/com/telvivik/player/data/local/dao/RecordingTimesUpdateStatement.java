/*
 * Supplies the SQL for a reusable statement that changes a recording's start and stop epoch
 * seconds by id, binding start, then stop, then id.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class RecordingTimesUpdateStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public RecordingTimesUpdateStatement(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE recordings SET startEpochSec = ?, stopEpochSec = ? WHERE id = ?";
    }
}
