package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all-favorites statement and returns the int from execution. The sibling callables
 * return x3.B_2.a instead.
 */
public final class ExecuteUpdateCountCallable implements Callable<Integer> {
  final ChannelDaoImpl this$0;

  public ExecuteUpdateCountCallable(final ChannelDaoImpl this$0) {
    this.this$0 = this$0;
  }

  @Override
  public Integer call() {
    final M1.i_2 _stmt = ChannelDaoImpl.access$getPreparedStmtOfClearAllFavorites$p(this$0).a();
    final Integer _result;
    try {
      ChannelDaoImpl.access$getDb$p(this$0).c();
      try {
        // Returned only if the call at the end of this try also completes.
        _result = _stmt.d();
        ChannelDaoImpl.access$getDb$p(this$0).x();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).r();
      }
    } finally {
      ChannelDaoImpl.access$getPreparedStmtOfClearAllFavorites$p(this$0).d(_stmt);
    }
    return _result;
  }
}
