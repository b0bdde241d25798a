package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ProgramEntity;

/**
 * This is the update half of the program upsert, matching rows by id.
 */
public final class ProgramUpsertUpdateAdapter extends androidx.room.k_2 {
    final ProgramDaoImpl dao;

    public ProgramUpsertUpdateAdapter(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String c() {
        // There is no OR clause, so SQLite's default ABORT applies on a constraint conflict.
        return "UPDATE `programs` SET `id` = ?,`playlistId` = ?,`epgChannelId` = ?,`title` = ?,`description` = ?,`startEpochSec` = ?,`stopEpochSec` = ? WHERE `id` = ?";
    }

    @Override
    public final void e(M1.i_2 statement, Object item) {
        ProgramEntity entity = (ProgramEntity) item;
        // id is bound twice, at 1 and at 8 for the WHERE, both from getId, so the stored id does
        // not change.
        statement.E(1, entity.getId());
        statement.E(2, entity.getPlaylistId());
        statement.n(3, entity.getEpgChannelId());
        statement.n(4, entity.getTitle());
        if (entity.getDescription() == null) {
            statement.s(5);
        } else {
            statement.n(5, entity.getDescription());
        }

        statement.E(6, entity.getStartEpochSec());
        statement.E(7, entity.getStopEpochSec());
        statement.E(8, entity.getId());
    }
}
