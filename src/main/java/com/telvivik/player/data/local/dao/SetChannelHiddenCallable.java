/*
 * Runs the ChannelDaoImpl set-hidden statement for one channel uid inside a transaction and
 * returns kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class SetChannelHiddenCallable implements Callable<Object> {
  final ChannelDaoImpl this$0;

  final boolean hidden;

  final String uid;

  public SetChannelHiddenCallable(final ChannelDaoImpl this$0, final String uid) {
    this.this$0 = this$0;
    // This statement is only ever used to hide a channel.
    this.hidden = true;
    this.uid = uid;
  }

  @Override
  public Object call() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = ChannelDaoImpl.access$getPreparedStmtOfSetHidden$p(this$0).acquire();
    // The flag is bound as an integer, 1 for true and 0 for false; because the constructor fixes
    // hidden to true, this binds 1 every time, and the uid goes to position 2.
    _stmt.bindLong(1, (long) (hidden ? 1 : 0));
    _stmt.bindString(2, uid);
    try {
      ChannelDaoImpl.access$getDb$p(this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        ChannelDaoImpl.access$getDb$p(this$0).setTransactionSuccessful();
      } finally {
        ChannelDaoImpl.access$getDb$p(this$0).endTransaction();
      }
    } finally {
      ChannelDaoImpl.access$getPreparedStmtOfSetHidden$p(this$0).release(_stmt);
    }
    return kotlin.Unit.INSTANCE;
  }
}
