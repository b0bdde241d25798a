/*
 * Supplies the SQL for a reusable statement that sets the isHidden flag of the channel with a
 * given uid; the flag binds first and the uid second.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class ChannelHiddenUpdateStatement extends androidx.room.SharedSQLiteStatement {
    final ChannelDaoImpl dao;

    public ChannelHiddenUpdateStatement(ChannelDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE channels SET isHidden = ? WHERE uid = ?";
    }
}
