package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class RecordingResumeUpdateStatement extends androidx.room.H {
    final RecordingDaoImpl dao;

    public RecordingResumeUpdateStatement(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String c() {
        // Writes only the resume position, in milliseconds, for one recording matched by id.
        return "UPDATE recordings SET resumePositionMs = ? WHERE id = ?";
    }
}
