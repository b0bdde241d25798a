/*
 * Deletes one playlist by id, together with its channels, categories, programs and watch progress
 * rows, in a single transaction. The shared delete statement is acquired and bound first. The five
 * deletes then run, and the transaction is marked successful only if none of them throws.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class PlaylistDeleteCallable implements Callable<kotlin.Unit> {
    final PlaylistDao_Impl dao;
    final long id;

    public PlaylistDeleteCallable(PlaylistDao_Impl dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final kotlin.Unit call() {
        androidx.sqlite.db.SupportSQLiteStatement stmt = PlaylistDao_Impl.getPreparedStmtOfDelete(this.dao).acquire();
        // The id fills the statement's first placeholder and is reused as the sole argument for
        // the four table deletes below.
        stmt.bindLong(1, this.id);
        try {
            PlaylistDao_Impl.getDatabase(this.dao).beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // The playlist's own rows go with it; no table declares a foreign key that would
                // remove them.
                final androidx.sqlite.db.SupportSQLiteDatabase db = PlaylistDao_Impl.getDatabase(this.dao).getOpenHelper().getWritableDatabase();
                final Object[] args = new Object[]{this.id};
                db.execSQL("DELETE FROM channels WHERE playlistId = ?", args);
                db.execSQL("DELETE FROM categories WHERE playlistId = ?", args);
                db.execSQL("DELETE FROM programs WHERE playlistId = ?", args);
                db.execSQL("DELETE FROM watch_progress WHERE playlistId = ?", args);
                PlaylistDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            } finally {
                // Ending without setTransactionSuccessful rolls back every delete, so a failure
                // leaves the playlist and its rows intact.
                PlaylistDao_Impl.getDatabase(this.dao).endTransaction();
            }
        } finally {
            // Returns the statement to the shared pool even when the transaction throws.
            PlaylistDao_Impl.getPreparedStmtOfDelete(this.dao).release(stmt);
        }
        return kotlin.Unit.INSTANCE;
    }
}
