/*
 * Holds a parameterless shared UPDATE that clears the favourite flag on every channel in the
 * table, whatever playlist it belongs to.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.SharedSQLiteStatement;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class ClearChannelFavoritesStatement extends SharedSQLiteStatement {
    final ChannelDaoImpl this$0;

    public ClearChannelFavoritesStatement(ChannelDaoImpl channelDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        super(telviVikDatabase_Impl);
        this.this$0 = channelDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Filtering on isFavorite = 1 touches only the rows that actually change, so the
        // affected-row count equals the number of favourites cleared.
        return "UPDATE channels SET isFavorite = 0 WHERE isFavorite = 1";
    }
}
