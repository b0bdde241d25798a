package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import androidx.room.F_2;
import androidx.room.H;
import androidx.room.l_2;
import androidx.room.m_2;
import androidx.room.y_2;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.repository.ProgramCacheLoadContinuation;
import com.telvivik.player.data.repository.ProgramCacheSaveContinuation;
import com.telvivik.player.data.repository.ProgramCacheTrimContinuation;
import com.telvivik.player.data.repository.ProgramSyncContinuation;
import com.telvivik.player.data.settings.ClearSettingsDaoTwo;
import com.telvivik.player.data.settings.PlaylistPositionContinuation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Data access for the programs table. Multi-row writes run inside transactions.
 */
public final class ProgramDaoImpl implements ProgramDao {
    private final y_2 __db;
    private final l_2 __insertionAdapterOfProgramEntity;
    private final H __preparedStmtOfClearAll;
    private final H __preparedStmtOfDeleteByPlaylist;
    private final H __preparedStmtOfDeleteForChannel;
    private final H __preparedStmtOfDeleteOlderThan;
    private final m_2 __upsertionAdapterOfProgramEntity;

    public ProgramDaoImpl(TelviVikDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfProgramEntity = new ProgramInsertAdapter(this, __db);
        this.__preparedStmtOfDeleteForChannel = new DeleteProgramsByEpgChannelStatement(this, __db);
        this.__preparedStmtOfDeleteByPlaylist = new DeleteProgramsByPlaylistStatement(this, __db);
        this.__preparedStmtOfDeleteOlderThan = new DeleteOldProgramsStatement(this, __db);
        this.__preparedStmtOfClearAll = new ClearProgramsStatement(this, __db);
        // The upsert is built from the insert and update adapters, and the update half matches
        // rows by id.
        this.__upsertionAdapterOfProgramEntity = new m_2(new ProgramUpsertInsertAdapter(this, __db), new ProgramUpsertUpdateAdapter(this, __db));
    }

    public static y_2 getDb(ProgramDaoImpl dao) {
        return dao.__db;
    }

    public static H getPreparedStmtOfClearAll(ProgramDaoImpl dao) {
        return dao.__preparedStmtOfClearAll;
    }

    public static H getPreparedStmtOfDeleteForChannel(ProgramDaoImpl dao) {
        return dao.__preparedStmtOfDeleteForChannel;
    }

    public static m_2 getUpsertionAdapterOfProgramEntity(ProgramDaoImpl dao) {
        return dao.__upsertionAdapterOfProgramEntity;
    }

    /**
     * Counts distinct epgChannelId values for one playlist. COUNT(DISTINCT) ignores NULL channel
     * ids.
     */
    public final Object countDistinctChannels(long playlistId, PlaylistPositionContinuation continuation) {
        TreeMap queryPool = F_2.l;
        final F_2 _statement = U1.a_2.q(1, "SELECT COUNT(DISTINCT epgChannelId) FROM programs WHERE playlistId = ?");
        final CancellationSignal _cancellationSignal = T2.m_2.p(_statement, 1, playlistId);
        return v4.k_2.v(this.__db, _cancellationSignal, new ProgramCountCallable(this, _statement), continuation);
    }

    public final Object countPrograms(long playlistId, PlaylistPositionContinuation continuation) {
        TreeMap queryPool = F_2.l;
        final F_2 _statement = U1.a_2.q(1, "SELECT COUNT(*) FROM programs WHERE playlistId = ?");
        final CancellationSignal _cancellationSignal = T2.m_2.p(_statement, 1, playlistId);
        return v4.k_2.v(this.__db, _cancellationSignal, new QueryCountCallable(this, _statement), continuation);
    }

    public final Object deleteAllPrograms(ClearSettingsDaoTwo $completion) {
        return v4.k_2.w(this.__db, new DeleteAllProgramsCallable(this), $completion);
    }

    public final void deleteByPlaylist(long playlistId) {
        this.__db.b();
        // The pooled statement is handed back in the outer finally, only after the transaction has
        // ended.
        M1.i_2 _stmt = this.__preparedStmtOfDeleteByPlaylist.a();
        _stmt.E(1, playlistId);

        try {
            this.__db.c();

            try {
                _stmt.d();
                // Reached only if the delete returns normally, while r() runs either way.
                this.__db.x();
            } finally {
                this.__db.r();
            }
        } finally {
            this.__preparedStmtOfDeleteByPlaylist.d(_stmt);
        }

    }

    public final Object deleteForEpgChannel(String epgChannelId, ProgramSyncContinuation $completion) {
        return v4.k_2.w(this.__db, new DeleteForEpgChannelTransaction(this, epgChannelId), $completion);
    }

    public final Object getCurrentProgram(long playlistId, String epgChannelId, long nowEpochSec,
                                          ProgramCacheSaveContinuation $completion) {
        TreeMap queryPool = F_2.l;
        // A program is current when start <= now < stop. A program ending exactly at now is
        // excluded, and one starting at now is included; for example, 100..200 matches now=100 but
        // not now=200. LIMIT 1 keeps a single row if programs overlap.
        final F_2 _statement = U1.a_2.q(4, "SELECT * FROM programs WHERE playlistId = ? AND epgChannelId = ? AND startEpochSec <= ? AND stopEpochSec > ? LIMIT 1");
        _statement.E(1, playlistId);
        _statement.n(2, epgChannelId);
        _statement.E(3, nowEpochSec);
        final CancellationSignal _cancellationSignal = T2.m_2.p(_statement, 4, nowEpochSec);
        return v4.k_2.v(this.__db, _cancellationSignal, new QueryProgramCallable(this, _statement), $completion);
    }

    public final Object getProgramsInRange(long playlistId, long startEpochSec, long endEpochSec,
                                           ProgramCacheTrimContinuation $completion) {
        TreeMap queryPool = F_2.l;
        // This is an overlap test: for the range 100..200, a program 50..150 is returned and one
        // ending at 100 is not. Rows come grouped by channel, then ordered by start.
        final F_2 _statement = U1.a_2.q(3, "SELECT * FROM programs WHERE playlistId = ? AND startEpochSec < ? AND stopEpochSec > ? ORDER BY epgChannelId, startEpochSec");
        _statement.E(1, playlistId);
        _statement.E(2, endEpochSec);
        final CancellationSignal _cancellationSignal = T2.m_2.p(_statement, 3, startEpochSec);
        return v4.k_2.v(this.__db, _cancellationSignal, new QueryAllProgramsCallable(this, _statement), $completion);
    }

    public final Object getUpcomingPrograms(long playlistId, String epgChannelId, long fromEpochSec,
                                            int limit, ProgramCacheLoadContinuation $completion) {
        TreeMap queryPool = F_2.l;
        // stop >= from keeps a program ending exactly at from, unlike the current-program query's
        // strict test.
        final F_2 _statement = U1.a_2.q(4, "SELECT * FROM programs WHERE playlistId = ? AND epgChannelId = ? AND stopEpochSec >= ? ORDER BY startEpochSec LIMIT ?");
        _statement.E(1, playlistId);
        _statement.n(2, epgChannelId);
        _statement.E(3, fromEpochSec);
        final CancellationSignal _cancellationSignal = T2.m_2.p(_statement, 4, limit);
        return v4.k_2.v(this.__db, _cancellationSignal, new QueryProgramsCallable(this, _statement), $completion);
    }

    /**
     * All programs are written under one transaction. An empty list runs no inserts.
     */
    public final void insertPrograms(List programs) {
        this.__db.b();
        this.__db.c();

        try {
            l_2 adapter = this.__insertionAdapterOfProgramEntity;
            M1.i_2 _stmt = adapter.a();

            try {
                Iterator iterator = programs.iterator();

                while (iterator.hasNext()) {
                    adapter.e(_stmt, iterator.next());
                    // The one statement is rebound and run once per element.
                    _stmt.c();
                }
            } finally {
                adapter.d(_stmt);
            }

            // Reached only after every element inserts without throwing. By then the adapter
            // statement has already been handed back.
            this.__db.x();
        } finally {
            this.__db.r();
        }

    }

    public final Object upsertPrograms(ArrayList programs, ProgramSyncContinuation $completion) {
        return v4.k_2.w(this.__db, new InsertProgramsCallable(this, programs), $completion);
    }
}
