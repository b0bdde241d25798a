/*
 * Implements watch-progress storage on Room. Writes go through shared prepared statements and an
 * upsertion adapter, and reads acquire pooled queries. Each suspending method wraps a callable in
 * CoroutinesRoom.execute, where true asks for a transaction and false runs a plain read. The
 * observe methods return Flows that rerun their query whenever watch_progress changes. Helper
 * callables reach this object's private statements through the static accessors below.
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.WatchProgressEntity;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import java.util.ArrayList;
import java.util.TreeMap;

public final class WatchProgressDaoImpl implements WatchProgressDao {
    /**
     * Shared by every callable; the write callables begin and end their transactions on it.
     */
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;
    private final SharedSQLiteStatement __preparedStmtOfClearMovieHistory;
    private final SharedSQLiteStatement __preparedStmtOfClearSeriesHistory;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final EntityUpsertionAdapter __upsertionAdapterOfWatchProgressEntity;

    /**
     * The statements are created here, and each one compiles its SQL only when it is first
     * acquired.
     */
    public WatchProgressDaoImpl(TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.__db = telviVikDatabase_Impl;
        this.__preparedStmtOfDelete = new WatchProgressDeleteStatement(this, telviVikDatabase_Impl);
        this.__preparedStmtOfClearMovieHistory = new DeleteVodProgressStatement(this, telviVikDatabase_Impl);
        this.__preparedStmtOfClearSeriesHistory = new DeleteEpisodeProgressStatement(this, telviVikDatabase_Impl);
        this.__preparedStmtOfClearAll = new DeleteAllProgressStatement(this, telviVikDatabase_Impl);
        // The upsertion adapter tries the insert adapter first and falls back to the update
        // statement when the insert hits a uniqueness conflict.
        this.__upsertionAdapterOfWatchProgressEntity = new EntityUpsertionAdapter(new WatchProgressInsertAdapter(this, telviVikDatabase_Impl), new WatchProgressUpdateStatement(this, telviVikDatabase_Impl));
    }

    /**
     * These static accessors let the helper callables in this package reach the private fields;
     * they return the live shared objects.
     */
    public static RoomDatabase getDatabase(WatchProgressDaoImpl watchProgressDaoImpl) {
        return watchProgressDaoImpl.__db;
    }

    public static SharedSQLiteStatement getClearAllStatement(WatchProgressDaoImpl watchProgressDaoImpl) {
        return watchProgressDaoImpl.__preparedStmtOfClearAll;
    }

    public static SharedSQLiteStatement getClearMovieHistoryStatement(WatchProgressDaoImpl watchProgressDaoImpl) {
        return watchProgressDaoImpl.__preparedStmtOfClearMovieHistory;
    }

    public static SharedSQLiteStatement getClearSeriesHistoryStatement(WatchProgressDaoImpl watchProgressDaoImpl) {
        return watchProgressDaoImpl.__preparedStmtOfClearSeriesHistory;
    }

    public static SharedSQLiteStatement getDeleteStatement(WatchProgressDaoImpl watchProgressDaoImpl) {
        return watchProgressDaoImpl.__preparedStmtOfDelete;
    }

    public static EntityUpsertionAdapter getUpsertionAdapter(WatchProgressDaoImpl watchProgressDaoImpl) {
        return watchProgressDaoImpl.__upsertionAdapterOfWatchProgressEntity;
    }

    public final Object upsert(WatchProgressEntity watchProgressEntity, kotlin.coroutines.Continuation suspendBlock) {
        // true asks Room to run the callable inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new UpsertWatchProgressTransaction(this, watchProgressEntity), suspendBlock);
    }

    public final Object deleteByUid(String str, kotlin.coroutines.Continuation suspendBlock) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteByUidCallable(this, str), suspendBlock);
    }

    public final Object clearMovieHistory(kotlin.coroutines.Continuation clearProgressContinuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new ClearMovieHistoryCallable(this), clearProgressContinuation);
    }

    public final Object clearSeriesHistory(kotlin.coroutines.Continuation clearProgressAllContinuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new ClearSeriesHistoryCallable(this), clearProgressAllContinuation);
    }

    public final Object clearAll(kotlin.coroutines.Continuation clearSettingsDaoOne) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new ClearWatchProgressTransaction(this), clearSettingsDaoOne);
    }

    public final Object upsertAll(java.util.List arrayList, kotlin.coroutines.Continuation restoreBackupCoroutine) {
        // The whole list goes to one callable in a single execute call.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new InsertWatchProgressListTransaction(this, arrayList), restoreBackupCoroutine);
    }

    public final Object getWatchProgressByUid(String str, kotlin.coroutines.Continuation programLimitContinuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // acquire takes a RoomSQLiteQuery with one argument slot from Room's pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM watch_progress WHERE uid = ?", 1);
        acquire.bindString(1, str);
        // false runs the read outside a transaction; the CancellationSignal lets Room cancel the
        // query if the coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new WatchProgressLookupQuery(this, acquire), programLimitContinuation);
    }

    public final kotlinx.coroutines.flow.Flow observePlaylistProgress(long j) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM watch_progress WHERE playlistId = ?", 1);
        acquire.bindLong(1, j);
        // Room watches the watch_progress table, reruns the callable after each change and emits
        // the new list, reusing the same query.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"watch_progress"}, new WatchProgressListCallable(this, acquire));
    }

    public final kotlinx.coroutines.flow.Flow observeRecentProgress(int i, long j) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Rows are ordered newest first by updatedAtSec and capped at the given count; for
        // example, i = 10 returns at most the ten latest rows for the playlist.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM watch_progress WHERE playlistId = ? ORDER BY updatedAtSec DESC LIMIT ?", 2);
        // The binding order differs from the parameter order: placeholder 1 takes playlistId j and
        // placeholder 2 takes the limit i.
        acquire.bindLong(1, j);
        acquire.bindLong(2, i);
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"watch_progress"}, new WatchProgressListFinalizingCallable(this, acquire));
    }

    public final Object getAllWatchProgress(kotlin.coroutines.Continuation writeBackupCoroutine) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // With no arguments, the query takes zero slots and returns every row across all
        // playlists.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM watch_progress", 0);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new WatchProgressListReleasingCallable(this, acquire), writeBackupCoroutine);
    }
}
