package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.RecordingEntity;

/**
 * Binds a whole RecordingEntity into an UPDATE that matches the row by id.
 */
public final class RecordingUpdateAdapter extends androidx.room.k_2 {
    final RecordingDaoImpl dao;

    public RecordingUpdateAdapter(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String c() {
        // With OR ABORT, a constraint violation stops this statement and undoes its change.
        // Earlier changes in the same transaction stay.
        return "UPDATE OR ABORT `recordings` SET `id` = ?,`channelUid` = ?,`channelName` = ?,`title` = ?,`startEpochSec` = ?,`stopEpochSec` = ?,`filePath` = ?,`status` = ?,`sizeBytes` = ?,`streamUrl` = ?,`logoUrl` = ?,`recordingType` = ?,`epgProgramId` = ?,`prePaddingSec` = ?,`postPaddingSec` = ?,`resumePositionMs` = ?,`errorReason` = ? WHERE `id` = ?";
    }

    @Override
    public final void e(M1.i_2 statement, Object item) {
        RecordingEntity entity = (RecordingEntity) item;
        // Placeholder numbers follow the SET column order: index 1 writes id and index 18 is the
        // WHERE id.
        statement.E(1, entity.getId());
        statement.n(2, entity.getChannelUid());
        statement.n(3, entity.getChannelName());
        statement.n(4, entity.getTitle());
        statement.E(5, entity.getStartEpochSec());
        statement.E(6, entity.getStopEpochSec());
        // Nullable fields are bound as NULL explicitly. Non-null fields are bound directly without
        // a check.
        if (entity.getFilePath() == null) {
            statement.s(7);
        } else {
            statement.n(7, entity.getFilePath());
        }

        statement.n(8, entity.getStatus());
        statement.E(9, entity.getSizeBytes());
        if (entity.getStreamUrl() == null) {
            statement.s(10);
        } else {
            statement.n(10, entity.getStreamUrl());
        }

        if (entity.getLogoUrl() == null) {
            statement.s(11);
        } else {
            statement.n(11, entity.getLogoUrl());
        }

        statement.n(12, entity.getRecordingType());
        if (entity.getEpgProgramId() == null) {
            statement.s(13);
        } else {
            statement.n(13, entity.getEpgProgramId());
        }

        statement.E(14, entity.getPrePaddingSec());
        statement.E(15, entity.getPostPaddingSec());
        statement.E(16, entity.getResumePositionMs());
        if (entity.getErrorReason() == null) {
            statement.s(17);
        } else {
            statement.n(17, entity.getErrorReason());
        }

        // This is the same getId value as index 1, so the SET never moves the row to a different
        // id.
        statement.E(18, entity.getId());
    }
}
