/*
 * Supplies the update half of the programs upsert: SQL that rewrites every column of the row with
 * a given id, and a bind that fills eight parameters from a ProgramEntity.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ProgramEntity;

public final class ProgramUpsertUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    final ProgramDaoImpl dao;

    public ProgramUpsertUpdateAdapter(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // The trailing placeholder, parameter 8, picks the row, while parameter 1 writes the same
        // id back.
        return "UPDATE `programs` SET `id` = ?,`playlistId` = ?,`epgChannelId` = ?,`title` = ?,`description` = ?,`startEpochSec` = ?,`stopEpochSec` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        ProgramEntity entity = (ProgramEntity) item;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlaylistId());
        statement.bindString(3, entity.getEpgChannelId());
        statement.bindString(4, entity.getTitle());
        if (entity.getDescription() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDescription());
        }

        statement.bindLong(6, entity.getStartEpochSec());
        statement.bindLong(7, entity.getStopEpochSec());
        // Parameter 8 repeats the entity's id, so an entity with id 7 updates only row 7; if no
        // row has that id, nothing changes.
        statement.bindLong(8, entity.getId());
    }
}
