/*
 * Supplies the insert half of the programs upsert: SQL with seven placeholders, and a bind that
 * fills them in column order from a ProgramEntity.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.ProgramEntity;

public final class ProgramUpsertInsertAdapter extends androidx.room.EntityInsertionAdapter {
    final ProgramDaoImpl dao;

    public ProgramUpsertInsertAdapter(ProgramDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL and leaves any other id, such as 42, as given.
        return "INSERT INTO `programs` (`id`,`playlistId`,`epgChannelId`,`title`,`description`,`startEpochSec`,`stopEpochSec`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        ProgramEntity entity = (ProgramEntity) item;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlaylistId());
        statement.bindString(3, entity.getEpgChannelId());
        statement.bindString(4, entity.getTitle());
        // A null description binds as SQL NULL; the other strings are bound with no null check.
        if (entity.getDescription() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDescription());
        }

        statement.bindLong(6, entity.getStartEpochSec());
        statement.bindLong(7, entity.getStopEpochSec());
    }
}
