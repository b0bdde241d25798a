/*
 * Shared Room statement that sets each recording in RECORDING or PREPARING status to FAILED and
 * stores the value bound at index 1 as errorReason; rows in other statuses stay unchanged.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class MarkActiveAsFailedStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public MarkActiveAsFailedStatement(RecordingDaoImpl rec, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = rec;
    }

    @Override
    public final String createQuery() {
        return "UPDATE recordings SET status = 'FAILED', errorReason = ? WHERE status IN ('RECORDING','PREPARING')";
    }
}
