/*
 * Runs the ChannelDaoImpl delete-by-playlist-and-kind statement for one playlist id and one kind
 * inside a transaction, and returns kotlin.Unit.INSTANCE rather than a row count.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class DeleteChannelsByKindCallable implements Callable<Object> {
  final ChannelDaoImpl this$0;

  final String kind;

  final long pid;

  public DeleteChannelsByKindCallable(final ChannelDaoImpl this$0, final long pid,
      final String kind) {
    this.this$0 = this$0;
    this.pid = pid;
    this.kind = kind;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylistAndKind$p(this$0).acquire();
    // Positions follow the statement's placeholders: 1 takes the playlist id and 2 takes the kind,
    // and both are bound before the transaction begins.
    _stmt.bindLong(1, pid);
    _stmt.bindString(2, kind);
    try {
      ChannelDaoImpl.access$getDb$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        ChannelDaoImpl.access$getDb$p(this$0).setTransactionSuccessful();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).endTransaction();
      }
    } finally {
      // Hands the shared statement back to ChannelDaoImpl even when the delete throws.
      ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylistAndKind$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
