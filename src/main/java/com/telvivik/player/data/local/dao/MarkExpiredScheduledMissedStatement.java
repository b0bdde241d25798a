/*
 * Shared Room statement turning SCHEDULED recordings whose stopEpochSec is strictly below the
 * bound value into MISSED; with 1000 bound, a stop of 999 changes but 1000 stays SCHEDULED.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class MarkExpiredScheduledMissedStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public MarkExpiredScheduledMissedStatement(RecordingDaoImpl rec, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = rec;
    }

    @Override
    public final String createQuery() {
        return "UPDATE recordings SET status = 'MISSED' WHERE status = 'SCHEDULED' AND stopEpochSec < ?";
    }
}
