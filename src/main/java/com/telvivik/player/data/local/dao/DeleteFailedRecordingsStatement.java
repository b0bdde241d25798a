/*
 * Shared Room statement, owned by a RecordingDaoImpl, that deletes every recordings row whose
 * status is 'FAILED'; it is compiled on first use and then reused.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteFailedRecordingsStatement extends androidx.room.SharedSQLiteStatement {
    final RecordingDaoImpl recordingDao;
    
    public DeleteFailedRecordingsStatement(RecordingDaoImpl recordingDao, TelviVikDatabase_Impl database) {
        super(database);
        this.recordingDao = recordingDao;
    }
    
    @java.lang.Override()
    public final java.lang.String createQuery() {
        return "DELETE FROM recordings WHERE status = 'FAILED'";
    }
}
