/*
 * Runs one write for a playlist id inside a database transaction and returns Unit. The write uses
 * the statement the DAO exposes through getPreparedStmtOfSetActive.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeletePlaylistByIdCallable implements Callable<Unit> {
    final long val$id;
    final PlaylistDao_Impl this$0;

    public DeletePlaylistByIdCallable(PlaylistDao_Impl playlistDao_Impl, long id) {
        this.this$0 = playlistDao_Impl;
        this.val$id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        // The statement is acquired from the shared pool and the id is bound at index 1 before the
        // transaction opens.
        SupportSQLiteStatement compileStatement = PlaylistDao_Impl.getPreparedStmtOfSetActive(this.this$0).acquire();
        compileStatement.bindLong(1, this.val$id);
        try {
            PlaylistDao_Impl.getDatabase(this.this$0).beginTransaction();
            try {
                compileStatement.executeUpdateDelete();
                // This line is reached only when the update did not throw; otherwise
                // endTransaction rolls the change back.
                PlaylistDao_Impl.getDatabase(this.this$0).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                PlaylistDao_Impl.getDatabase(this.this$0).endTransaction();
            }
        } finally {
            // The outer finally returns the statement to the pool after the transaction has ended,
            // even when beginTransaction itself fails.
            PlaylistDao_Impl.getPreparedStmtOfSetActive(this.this$0).release(compileStatement);
        }
    }
}
