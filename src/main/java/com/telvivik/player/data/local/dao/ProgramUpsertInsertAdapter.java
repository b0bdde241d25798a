package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ProgramEntity;

public final class ProgramUpsertInsertAdapter extends androidx.room.l_2 {
    final ProgramDaoImpl dao;

    public ProgramUpsertInsertAdapter(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String c() {
        // nullif(?, 0) sends an id of 0 as NULL, so an unsaved entity never inserts id 0. For
        // example, id 0 binds as NULL and id 42 stays 42.
        return "INSERT INTO `programs` (`id`,`playlistId`,`epgChannelId`,`title`,`description`,`startEpochSec`,`stopEpochSec`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void e(M1.i_2 statement, Object item) {
        ProgramEntity entity = (ProgramEntity) item;
        // Bind indexes follow the column list above, from id at 1 to stop time at 7.
        statement.E(1, entity.getId());
        statement.E(2, entity.getPlaylistId());
        statement.n(3, entity.getEpgChannelId());
        statement.n(4, entity.getTitle());
        // description is the only nullable field in this row.
        if (entity.getDescription() == null) {
            statement.s(5);
        } else {
            statement.n(5, entity.getDescription());
        }

        statement.E(6, entity.getStartEpochSec());
        statement.E(7, entity.getStopEpochSec());
    }
}
