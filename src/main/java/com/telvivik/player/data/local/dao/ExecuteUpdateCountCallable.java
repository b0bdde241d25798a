/*
 * Executes a shared ChannelDaoImpl statement that binds no parameters inside a transaction, and
 * hands back the count of affected rows.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all-favorites statement and returns the int from execution. The sibling callables
 * return kotlin.Unit.INSTANCE instead.
 */
public final class ExecuteUpdateCountCallable implements Callable<Integer> {
  final ChannelDaoImpl this$0;

  public ExecuteUpdateCountCallable(final ChannelDaoImpl this$0) {
    this.this$0 = this$0;
  }

  @Override
  public Integer call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = ChannelDaoImpl.access$getPreparedStmtOfClearAllFavorites$p(this$0).acquire();
    final Integer _result;
    try {
      ChannelDaoImpl.access$getDb$p(this$0).beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the statement changed, e.g. 3 when three
        // rows matched and 0 when none did; the int is boxed into an Integer.
        _result = _stmt.executeUpdateDelete();
        ChannelDaoImpl.access$getDb$p(this$0).setTransactionSuccessful();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).endTransaction();
      }
    } finally {
      ChannelDaoImpl.access$getPreparedStmtOfClearAllFavorites$p(this$0).release(_stmt);
    }
    // Reached only when execution succeeded; on an exception the transaction rolls back and the
    // exception propagates.
    return _result;
  }
}
