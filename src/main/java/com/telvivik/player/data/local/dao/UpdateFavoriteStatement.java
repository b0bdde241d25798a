/*
 * Supplies the SQL for a Room shared statement that sets one channel's isFavorite value, with the
 * flag bound at position 1 and the uid at position 2.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class UpdateFavoriteStatement extends androidx.room.SharedSQLiteStatement {
  final ChannelDaoImpl this$0;

  public UpdateFavoriteStatement(final ChannelDaoImpl this$0, final TelviVikDatabase_Impl __db) {
    super(__db);
    this.this$0 = this$0;
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE channels SET isFavorite = ? WHERE uid = ?";
    return _query;
  }
}
