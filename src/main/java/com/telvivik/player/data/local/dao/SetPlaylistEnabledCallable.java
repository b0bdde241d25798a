/*
 * Binds an enabled flag and a playlist id into the statement the DAO provides through
 * getPreparedStmtOfSetEnabled, runs it in a transaction, and returns Unit.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SetPlaylistEnabledCallable implements Callable<Unit> {
    final long val$id;
    final boolean val$enabled;
    final PlaylistDao_Impl this$0;

    public SetPlaylistEnabledCallable(PlaylistDao_Impl playlistDao_Impl, boolean enabled, long id) {
        this.this$0 = playlistDao_Impl;
        this.val$enabled = enabled;
        this.val$id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        SupportSQLiteStatement compileStatement = PlaylistDao_Impl.getPreparedStmtOfSetEnabled(this.this$0).acquire();
        // The flag is bound at index 1 as 1 for true and 0 for false, and the id is bound at index
        // 2. This order must match the statement's placeholders.
        compileStatement.bindLong(1, this.val$enabled ? 1L : 0L);
        compileStatement.bindLong(2, this.val$id);
        try {
            PlaylistDao_Impl.getDatabase(this.this$0).beginTransaction();
            try {
                compileStatement.executeUpdateDelete();
                // This line is reached only if the update did not throw, so failures roll back in
                // endTransaction.
                PlaylistDao_Impl.getDatabase(this.this$0).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                PlaylistDao_Impl.getDatabase(this.this$0).endTransaction();
            }
        } finally {
            // The outer finally returns the pooled statement after the transaction closes,
            // including when opening the transaction fails.
            PlaylistDao_Impl.getPreparedStmtOfSetEnabled(this.this$0).release(compileStatement);
        }
    }
}
