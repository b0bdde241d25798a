/*
 * Sets the locked flag of one category row by binding four arguments to CategoryDaoImpl's shared
 * set-locked statement and running it in a transaction, returning Unit for a coroutine-based
 * caller. The binding order is locked flag, playlistId, id, then kind, and it must match the
 * placeholder order in that statement's SQL. The statement is released in a finally block, so it
 * is handed back whether the update commits or throws.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the set-locked statement for one category (playlistId, id, kind) in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryLockCallable implements Callable {
  public CategoryLockCallable(CategoryDaoImpl this_, final boolean val$locked,
      final long val$playlistId, final String val$id, final String val$kind) {
    this.this$0 = this_;
    this.val$locked = val$locked;
    this.val$playlistId = val$playlistId;
    this.val$id = val$id;
    this.val$kind = val$kind;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = CategoryDaoImpl.getSetLockedStatement(this.this$0).acquire();
    int _argIndex = 1;
    // The flag goes into an integer column, so true becomes 1 and false becomes 0.
    final int _tmp = val$locked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, val$playlistId);
    _argIndex = 3;
    _stmt.bindString(_argIndex, val$id);
    _argIndex = 4;
    _stmt.bindString(_argIndex, val$kind);
    try {
      CategoryDaoImpl.getDatabase(this.this$0).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Without this call, endTransaction would roll the update back.
        CategoryDaoImpl.getDatabase(this.this$0).setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        CategoryDaoImpl.getDatabase(this.this$0).endTransaction();
      }
    } finally {
      CategoryDaoImpl.getSetLockedStatement(this.this$0).release(_stmt);
    }
  }

  final CategoryDaoImpl this$0;

  final boolean val$locked;

  final String val$id;

  final long val$playlistId;

  final String val$kind;
}
