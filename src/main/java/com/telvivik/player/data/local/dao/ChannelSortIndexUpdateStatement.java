/*
 * Defines the reusable Room statement that sets a channel's sortIndex for one uid. Room compiles
 * the SQL from createQuery and shares the compiled statement across acquire and release calls.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class ChannelSortIndexUpdateStatement extends androidx.room.SharedSQLiteStatement {
    final ChannelDaoImpl dao;

    public ChannelSortIndexUpdateStatement(ChannelDaoImpl channelDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.dao = channelDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Binding order is fixed by the placeholders: index 1 is the new sortIndex and index 2 is
        // the channel uid.
        return "UPDATE channels SET sortIndex = ? WHERE uid = ?";
    }
}
