package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Deletes channels matched by playlist id and kind. pid binds to position 1 and kind to position
 * 2.
 */
public final class DeleteChannelsByKindCallable implements Callable<Object> {
  final ChannelDaoImpl this$0;

  final String kind;

  final long pid;

  /**
   * pid comes before kind here, the same order as the bind positions.
   */
  public DeleteChannelsByKindCallable(final ChannelDaoImpl this$0, final long pid,
      final String kind) {
    this.this$0 = this$0;
    this.pid = pid;
    this.kind = kind;
  }

  @Override
  public Object call() {
    final M1.i_2 _stmt = ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylistAndKind$p(this$0).a();
    _stmt.E(1, pid);
    _stmt.n(2, kind);
    try {
      ChannelDaoImpl.access$getDb$p(this$0).c();
      try {
        _stmt.d();
        ChannelDaoImpl.access$getDb$p(this$0).x();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).r();
      }
    } finally {
      ChannelDaoImpl.access$getPreparedStmtOfDeleteByPlaylistAndKind$p(this$0).d(_stmt);
    }
    return x3.B_2.a;
  }
}
