/*
 * Supplies the SQL for a reusable statement that sets a recording's status and error reason
 * together by id, binding status, then reason, then id.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class RecordingStatusUpdateStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl dao;

    public RecordingStatusUpdateStatement(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE recordings SET status = ?, errorReason = ? WHERE id = ?";
    }
}
