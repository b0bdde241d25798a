/*
 * Binds a favorite flag and a uid to ChannelDaoImpl's shared set-favorite statement and executes
 * it inside a database transaction, returning Unit so a coroutine-based caller can run it. The
 * statement is acquired before binding and handed back in a finally block whether the update
 * commits or throws.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

/* Runs the set-favorite statement for the given uid in a transaction. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryFavoriteCallable implements Callable {
  public CategoryFavoriteCallable(ChannelDaoImpl this_, final boolean val$favorite,
      final String val$uid) {
    this.this$0 = this_;
    this.val$favorite = val$favorite;
    this.val$uid = val$uid;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = ChannelDaoImpl.getSetFavoriteStatement(this.this$0).acquire();
    int _argIndex = 1;
    // SQLite has no boolean column type, so true is stored as 1 and false as 0.
    final int _tmp = val$favorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, val$uid);
    try {
      ChannelDaoImpl.getDb(this.this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marking success before endTransaction is what makes it commit; if executeUpdateDelete
        // throws, this is skipped and endTransaction rolls back.
        ChannelDaoImpl.getDb(this.this$0).setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        ChannelDaoImpl.getDb(this.this$0).endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement even when beginTransaction itself
      // fails.
      ChannelDaoImpl.getSetFavoriteStatement(this.this$0).release(_stmt);
    }
  }

  final ChannelDaoImpl this$0;

  final boolean val$favorite;

  final String val$uid;
}
