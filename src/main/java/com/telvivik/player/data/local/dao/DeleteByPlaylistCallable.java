package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Runs the delete-by-playlist statement with pid as its only parameter. Returns x3.B_2.a, not the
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
    final M1.i_2 _stmt = ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylist$p(this$0).a();
    _stmt.E(1, pid);
    try {
      ChannelDaoImpl.access$getDb$p(this$0).c();
      try {
        _stmt.d();
        // Reached only when execution did not throw.
        ChannelDaoImpl.access$getDb$p(this$0).x();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).r();
      }
    } finally {
      ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylist$p(this$0).d(_stmt);
    }
    return x3.B_2.a;
  }
}
