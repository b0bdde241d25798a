/*
 * Wraps one ChannelDaoImpl statement in a transaction, in this order: acquire the shared
 * statement, bind, begin, execute, mark successful, end, and then release.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Runs the delete-by-playlist statement with pid as its only parameter. Returns kotlin.Unit.INSTANCE, not the
 * number of deleted rows.
 */
public final class DeleteByPlaylistCallable implements Callable<Object> {
  final ChannelDaoImpl this$0;

  final long pid;

  public DeleteByPlaylistCallable(final ChannelDaoImpl this$0, final long pid) {
    this.this$0 = this$0;
    this.pid = pid;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylist$p(this$0).acquire();
    // Bound before the transaction starts; a pid that matches no rows deletes nothing and the
    // transaction still commits.
    _stmt.bindLong(1, pid);
    try {
      ChannelDaoImpl.access$getDb$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        ChannelDaoImpl.access$getDb$p(this$0).setTransactionSuccessful();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).endTransaction();
      }
    } finally {
      // Runs even if beginTransaction or the delete throws, which hands the shared statement back
      // to ChannelDaoImpl.
      ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylist$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
