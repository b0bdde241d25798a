/*
 * Writes a whole RecordingEntity back over the row with the same id: the SQL lists all seventeen
 * columns plus a trailing id for the WHERE clause, and bind fills the eighteen parameters in that
 * order.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.RecordingEntity;

public final class RecordingUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    final RecordingDaoImpl dao;

    public RecordingUpdateAdapter(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation undo only this statement's change and raise an
        // error, leaving earlier statements of a surrounding transaction in place.
        return "UPDATE OR ABORT `recordings` SET `id` = ?,`channelUid` = ?,`channelName` = ?,`title` = ?,`startEpochSec` = ?,`stopEpochSec` = ?,`filePath` = ?,`status` = ?,`sizeBytes` = ?,`streamUrl` = ?,`logoUrl` = ?,`recordingType` = ?,`epgProgramId` = ?,`prePaddingSec` = ?,`postPaddingSec` = ?,`resumePositionMs` = ?,`errorReason` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        RecordingEntity entity = (RecordingEntity) item;
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getChannelUid());
        statement.bindString(3, entity.getChannelName());
        statement.bindString(4, entity.getTitle());
        statement.bindLong(5, entity.getStartEpochSec());
        statement.bindLong(6, entity.getStopEpochSec());
        // Nullable fields bind as SQL NULL when null; the other string fields are bound with no
        // null check.
        if (entity.getFilePath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getFilePath());
        }

        statement.bindString(8, entity.getStatus());
        statement.bindLong(9, entity.getSizeBytes());
        if (entity.getStreamUrl() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getStreamUrl());
        }

        if (entity.getLogoUrl() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getLogoUrl());
        }

        statement.bindString(12, entity.getRecordingType());
        if (entity.getEpgProgramId() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getEpgProgramId());
        }

        statement.bindLong(14, entity.getPrePaddingSec());
        statement.bindLong(15, entity.getPostPaddingSec());
        statement.bindLong(16, entity.getResumePositionMs());
        if (entity.getErrorReason() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.getErrorReason());
        }

        // Parameter 18 repeats the id to choose the row, so an entity whose id has no matching row
        // updates nothing.
        statement.bindLong(18, entity.getId());
    }
}
