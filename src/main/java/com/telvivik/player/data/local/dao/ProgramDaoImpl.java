/*
 * Implements program storage on a Room database: read queries bind their parameters to a pooled
 * RoomSQLiteQuery and hand it, with a cancellation signal, to a callable that CoroutinesRoom runs
 * off the caller's thread, while writes go through shared statements and entity adapters built
 * once in the constructor. The suspending writes run their callable inside a transaction;
 * deleteByPlaylist and insertPrograms block the caller and open the transaction themselves. Static
 * accessors give the separate callable and statement classes the database and shared statements
 * this DAO owns.
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class ProgramDaoImpl implements ProgramDao {
    /**
     * Shared by every query and write below, and reached by the callables through the static
     * accessors.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfProgramEntity;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylist;
    private final SharedSQLiteStatement __preparedStmtOfDeleteForChannel;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;
    /**
     * Pairs an insert adapter with an update adapter; Room's upsert tries the insert first and
     * falls back to updating the row by id when the insert hits a unique conflict.
     */
    private final EntityUpsertionAdapter __upsertionAdapterOfProgramEntity;

    public ProgramDaoImpl(TelviVikDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfProgramEntity = new ProgramInsertionAdapter(this, __db);
        this.__preparedStmtOfDeleteForChannel = new DeleteProgramsByEpgChannelStatement(this, __db);
        this.__preparedStmtOfDeleteByPlaylist = new DeleteProgramsByPlaylistStatement(this, __db);
        this.__preparedStmtOfDeleteOlderThan = new DeleteOldProgramsStatement(this, __db);
        this.__preparedStmtOfClearAll = new ClearProgramsStatement(this, __db);
        this.__upsertionAdapterOfProgramEntity = new EntityUpsertionAdapter(new ProgramUpsertInsertAdapter(this, __db), new ProgramUpsertUpdateAdapter(this, __db));
    }

    public static RoomDatabase getDb(ProgramDaoImpl dao) {
        return dao.__db;
    }

    public static SharedSQLiteStatement getPreparedStmtOfClearAll(ProgramDaoImpl dao) {
        return dao.__preparedStmtOfClearAll;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteForChannel(ProgramDaoImpl dao) {
        return dao.__preparedStmtOfDeleteForChannel;
    }

    public static EntityUpsertionAdapter getUpsertionAdapterOfProgramEntity(ProgramDaoImpl dao) {
        return dao.__upsertionAdapterOfProgramEntity;
    }

    public final Object countDistinctChannels(long playlistId, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // COUNT(DISTINCT) skips NULL ids and counts repeats once, so rows with ids A, A, B and
        // NULL give 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT epgChannelId) FROM programs WHERE playlistId = ?", 1);
        _statement.bindLong(1, playlistId); final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false runs the query outside a transaction; the signal lets Room cancel the query if the
        // coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new ProgramCountCallable(this, _statement), continuation);
    }

    public final Object countPrograms(long playlistId, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM programs WHERE playlistId = ?", 1);
        _statement.bindLong(1, playlistId); final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryCountCallable(this, _statement), continuation);
    }

    public final Object deleteAllPrograms(kotlin.coroutines.Continuation $completion) {
        // true wraps the callable's delete in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteAllProgramsCallable(this), $completion);
    }

    public final void deleteByPlaylist(long playlistId) {
        // Room throws here if a suspending transaction is active, keeping this blocking write out
        // of it.
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction, so the outer finally can release it even if
        // beginTransaction fails.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPlaylist.acquire();
        _stmt.bindLong(1, playlistId);

        try {
            this.__db.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                // Only reached when the delete succeeds; otherwise endTransaction rolls the delete
                // back.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteByPlaylist.release(_stmt);
        }

    }

    public final Object deleteForEpgChannel(String epgChannelId, kotlin.coroutines.Continuation $completion) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteForEpgChannelTransaction(this, epgChannelId), $completion);
    }

    public final Object getCurrentProgram(long playlistId, String epgChannelId, long nowEpochSec,
                                          kotlin.coroutines.Continuation $completion) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // The same instant binds twice, which makes the window half-open: a program from 1000 to
        // 2000 is current at 1000 and at 1999 but not at 2000, so of two back-to-back programs
        // only one matches. LIMIT 1 returns a single row when programs overlap.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM programs WHERE playlistId = ? AND epgChannelId = ? AND startEpochSec <= ? AND stopEpochSec > ? LIMIT 1", 4);
        _statement.bindLong(1, playlistId);
        _statement.bindString(2, epgChannelId);
        _statement.bindLong(3, nowEpochSec);
        _statement.bindLong(4, nowEpochSec); final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryProgramCallable(this, _statement), $completion);
    }

    public final Object getProgramsInRange(long playlistId, long startEpochSec, long endEpochSec,
                                           kotlin.coroutines.Continuation $completion) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // This is an overlap test: a program matches if it starts before the range ends and stops
        // after the range starts, so for the range 100 to 200 a program from 50 to 100 is left out
        // and one from 190 to 300 is kept.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM programs WHERE playlistId = ? AND startEpochSec < ? AND stopEpochSec > ? ORDER BY epgChannelId, startEpochSec", 3);
        _statement.bindLong(1, playlistId);
        // endEpochSec binds to parameter 2 and startEpochSec to parameter 3, the reverse of the
        // argument order; swapping them would return programs outside the range.
        _statement.bindLong(2, endEpochSec);
        _statement.bindLong(3, startEpochSec); final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryAllProgramsCallable(this, _statement), $completion);
    }

    public final Object getUpcomingPrograms(long playlistId, String epgChannelId, long fromEpochSec,
                                            int limit, kotlin.coroutines.Continuation $completion) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // stopEpochSec >= from keeps a program that ends exactly at from, unlike the strict test
        // in getCurrentProgram; limit binds as the LIMIT value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM programs WHERE playlistId = ? AND epgChannelId = ? AND stopEpochSec >= ? ORDER BY startEpochSec LIMIT ?", 4);
        _statement.bindLong(1, playlistId);
        _statement.bindString(2, epgChannelId);
        _statement.bindLong(3, fromEpochSec);
        _statement.bindLong(4, limit); final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryProgramsCallable(this, _statement), $completion);
    }

    public final void insertPrograms(List programs) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers every row, so a failed insert rolls back the whole list; an empty
        // list commits nothing.
        this.__db.beginTransaction();

        try {
            ProgramInsertionAdapter adapter = (ProgramInsertionAdapter) this.__insertionAdapterOfProgramEntity;
            // One compiled statement is rebound and executed for each program rather than prepared
            // per row.
            androidx.sqlite.db.SupportSQLiteStatement _stmt = adapter.acquire();

            try {
                Iterator iterator = programs.iterator();

                while (iterator.hasNext()) {
                    adapter.bind(_stmt, iterator.next());
                    _stmt.executeInsert();
                }
            } finally {
                // Released before the transaction ends, whether or not an insert threw.
                adapter.release(_stmt);
            }

            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public final Object upsertPrograms(List programs, kotlin.coroutines.Continuation $completion) {
        // true runs InsertProgramsCallable inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new InsertProgramsCallable(this, programs), $completion);
    }

    // Accessors under the names the callables and statements of this DAO use.
    public static androidx.room.RoomDatabase access$getDatabase$p(ProgramDaoImpl dao) {
        return dao.__db;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfClearAll$p(ProgramDaoImpl dao) {
        return dao.__preparedStmtOfClearAll;
    }

    public static androidx.room.EntityInsertionAdapter access$getInsertionAdapterOfProgramEntity$p(ProgramDaoImpl dao) {
        return dao.__insertionAdapterOfProgramEntity;
    }

    public static androidx.room.RoomDatabase getDatabase(ProgramDaoImpl dao) {
        return dao.__db;
    }
}
