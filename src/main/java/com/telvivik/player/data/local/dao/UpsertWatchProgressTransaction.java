/*
 * Writes one WatchProgressEntity through WatchProgressDaoImpl's upsertion adapter inside a
 * database transaction and returns Unit.
 */
package com.telvivik.player.data.local.dao;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.EntityUpsertionAdapter;

import com.telvivik.player.data.local.entity.WatchProgressEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpsertWatchProgressTransaction implements Callable {
    final WatchProgressDaoImpl dao;
    final WatchProgressEntity progress;

    public UpsertWatchProgressTransaction(WatchProgressDaoImpl dao, WatchProgressEntity progress) {
        this.dao = dao;
        this.progress = progress;
    }

    @Override
    public final Object call() {
        // The order is begin, upsert, mark successful, end. If upsert throws, the caught
        // SQLiteConstraintException is rethrown unchanged, setTransactionSuccessful is skipped,
        // and endTransaction in finally rolls the write back.
        WatchProgressDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            EntityUpsertionAdapter mUpsertionAdapter = WatchProgressDaoImpl.getUpsertionAdapter(this.dao);
            WatchProgressEntity watchProgressEntity = this.progress;
            // Insert first; when the insert hits a constraint, update the existing row instead.
            try {
                mUpsertionAdapter.upsert(watchProgressEntity);
            } catch (SQLiteConstraintException e) {
                throw e;
            }
            WatchProgressDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            // The Unit result carries no data; the write is committed when endTransaction runs in
            // finally.
            return Unit.INSTANCE;
        } finally {
            WatchProgressDaoImpl.getDatabase(this.dao).endTransaction();
        }
    }
}
