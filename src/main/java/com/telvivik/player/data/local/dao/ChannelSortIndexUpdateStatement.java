package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class ChannelSortIndexUpdateStatement extends androidx.room.H {
    final ChannelDaoImpl dao;

    public ChannelSortIndexUpdateStatement(ChannelDaoImpl channelDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.dao = channelDaoImpl;
    }

    @Override // androidx.room.H
    public final String c() {
        // Parameter 1 is the new sortIndex and parameter 2 the channel uid. Binders must follow
        // that order.
        return "UPDATE channels SET sortIndex = ? WHERE uid = ?";
    }
}
