/*
 * Shared DELETE statement that removes the channels of one kind from a single playlist, leaving
 * channels of other kinds and other playlists untouched.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteChannelsByKindStatement extends SharedSQLiteStatement {
    final ChannelDaoImpl this$0;

    public DeleteChannelsByKindStatement(ChannelDaoImpl channelDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = channelDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Index 1 takes the playlist id and index 2 takes the kind.
        return "DELETE FROM channels WHERE playlistId = ? AND kind = ?";
    }
}
