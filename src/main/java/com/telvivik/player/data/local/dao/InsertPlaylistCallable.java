/*
 * Inserts one PlaylistEntity through the DAO's insertion adapter inside a transaction and returns
 * the new row id. The adapter's pooled statement is acquired, bound with the entity and executed.
 * The transaction is committed only after the insert returns.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.EntityInsertionAdapter;

import com.telvivik.player.data.local.entity.PlaylistEntity;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertPlaylistCallable implements Callable<Long> {
    final PlaylistDao_Impl this$0;
    final PlaylistEntity val$playlist;

    public InsertPlaylistCallable(PlaylistDao_Impl playlistDao_Impl, PlaylistEntity playlistEntity) {
        this.this$0 = playlistDao_Impl;
        this.val$playlist = playlistEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Long call() {
        // The transaction wraps acquiring, binding and inserting, so a failure at any of these
        // steps rolls back.
        PlaylistDao_Impl.getDatabase(this.this$0).beginTransaction();
        try {
            PlaylistInsertAdapter insertionAdapter = PlaylistDao_Impl.getInsertionAdapterOfPlaylistEntity(this.this$0);
            PlaylistEntity playlistEntity = this.val$playlist;
            // acquire, bind and execute the insert statement, releasing it afterwards
            SupportSQLiteStatement insertStatement = insertionAdapter.acquire();
            long rowId;
            try {
                insertionAdapter.bind(insertStatement, playlistEntity);
                // executeInsert returns the SQLite rowid of the inserted row, and that becomes the
                // callable's result.
                rowId = insertStatement.executeInsert();
            } finally {
                // The release sits in a nested finally so the pooled statement is returned even
                // when binding or inserting throws.
                insertionAdapter.release(insertStatement);
            }
            // Marking success after the release keeps the commit conditional on the whole insert
            // path having finished.
            PlaylistDao_Impl.getDatabase(this.this$0).setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            PlaylistDao_Impl.getDatabase(this.this$0).endTransaction();
        }
    }
}
