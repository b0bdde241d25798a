/*
 * Implements the recordings data access on Room by turning each DAO call into a Callable handed to
 * CoroutinesRoom. Read methods acquire a pooled RoomSQLiteQuery, bind any argument, and execute
 * outside a transaction with a CancellationSignal so cancelling the coroutine can stop the query;
 * write methods pass true so their callable runs inside a transaction. The constructor builds
 * every insert and update adapter and shared statement once against the same database, and the
 * static accessors let the separate callable and statement classes reach these private fields.
 * getAllRecordingsFlow instead returns a Flow that watches the recordings table.
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.RecordingEntity;

import java.util.TreeMap;

public final class RecordingDaoImpl implements com.telvivik.player.data.local.dao.RecordingDao {
    /**
     * All adapters, statements and queries below work against this one database.
     */
    private final androidx.room.RoomDatabase __db;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfRecordingEntity;
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfRecordingEntity;
    /**
     * Each shared statement is compiled from its createQuery text and reused across calls instead
     * of being rebuilt for each one.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDelete;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteFailed;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkActiveAsFailed;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkExpiredScheduledMissed;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfRename;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetResumePosition;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetStatus;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetWindow;

    /**
     * Every adapter and statement field is final and assigned only here, so the accessors below
     * never return null for them.
     */
    public RecordingDaoImpl(TelviVikDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfRecordingEntity = new RecordingInsertionAdapter(this, database);
        this.__updateAdapterOfRecordingEntity = new RecordingUpdateAdapter(this, database);
        this.__preparedStmtOfRename = new RecordingTitleUpdateStatement(this, database);
        this.__preparedStmtOfSetStatus = new RecordingStatusUpdateStatement(this, database);
        this.__preparedStmtOfSetWindow = new RecordingTimesUpdateStatement(this, database);
        this.__preparedStmtOfSetResumePosition = new RecordingResumeUpdateStatement(this, database);
        this.__preparedStmtOfMarkExpiredScheduledMissed = new MarkExpiredScheduledMissedStatement(this, database);
        this.__preparedStmtOfMarkActiveAsFailed = new MarkActiveAsFailedStatement(this, database);
        this.__preparedStmtOfDelete = new DeleteRecordingStatement(this, database);
        this.__preparedStmtOfDeleteFailed = new DeleteFailedRecordingsStatement(this, database);
    }

    /**
     * getDatabase, getDb and access$getDatabase$p all return this same __db field.
     */
    public static androidx.room.RoomDatabase getDatabase(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__db;
    }

    public static androidx.room.EntityInsertionAdapter getInsertionAdapter(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__insertionAdapterOfRecordingEntity;
    }

    public static androidx.room.SharedSQLiteStatement getDeleteStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfDelete;
    }

    public static androidx.room.SharedSQLiteStatement getDeleteFailedStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfDeleteFailed;
    }

    public static androidx.room.SharedSQLiteStatement getMarkActiveAsFailedStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfMarkActiveAsFailed;
    }

    public static androidx.room.SharedSQLiteStatement getMarkExpiredStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfMarkExpiredScheduledMissed;
    }

    public static androidx.room.SharedSQLiteStatement getRenameStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfRename;
    }

    public static androidx.room.SharedSQLiteStatement getResumePositionStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfSetResumePosition;
    }

    public static androidx.room.SharedSQLiteStatement getSetWindowStatement(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__preparedStmtOfSetWindow;
    }

    public static androidx.room.EntityDeletionOrUpdateAdapter getUpdateAdapter(RecordingDaoImpl recordingDaoImpl) {
        return recordingDaoImpl.__updateAdapterOfRecordingEntity;
    }

    @Override
    public final Object getScheduledRecordings(kotlin.coroutines.Continuation continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // No placeholders, so the argument count is 0; rows come in ascending startEpochSec,
        // earliest first.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE status = 'SCHEDULED' ORDER BY startEpochSec", 0);
        final android.os.CancellationSignal signal = new CancellationSignal();
        // false runs the read without a transaction; if the calling coroutine is cancelled, the
        // signal aborts the query.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, signal, new RecordingListQueryCallable(this, query), continuation);
    }

    @Override
    public final Object getRecordingState(long id, kotlin.coroutines.Continuation continuation) {
        // true makes the callable run inside a database transaction; id is handed to it unchanged.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteRecordingsBeforeCallable(this, id), continuation);
    }

    @Override
    public final Object clearSettings(kotlin.coroutines.Continuation casting) {
        // Takes no arguments besides the continuation; the callable runs in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new UpdateInTransactionCallable(this), casting);
    }

    @Override
    public final Object getDueRecordings(long startEpochSec, kotlin.coroutines.Continuation continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // One placeholder, so the count is 1; the cutoff is inclusive: with 500 bound, a SCHEDULED
        // row starting at 500 is returned and one at 501 is not.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE status = 'SCHEDULED' AND startEpochSec <= ?", 1);
        // Index 1 is the only placeholder; it must be bound before the query is handed to the
        // callable.
        query.bindLong(1, startEpochSec); CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new RecordingListQueryCallable2(this, query), continuation);
    }

    @Override
    public final Object getRecordingById(long id, kotlin.coroutines.Continuation continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // Selects by the single id placeholder; the callable gets the bound query and a
        // cancellable, non-transactional execution.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE id = ?", 1);
        query.bindLong(1, id); CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new SingleRecordingCallable(this, query), continuation);
    }

    @Override
    public final Object insertRecording(RecordingEntity recordingEntity, kotlin.coroutines.Continuation continuation2) {
        // The entity is passed unchanged to the callable, which runs inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new InsertRecordingCallable(this, recordingEntity), continuation2);
    }

    @Override
    public final Object markExpiredScheduledMissed(final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new MarkRecordingInterruptedCallable(this), continuation);
    }

    @Override
    public final Object deleteFailedRecording(final long epochSec, kotlin.coroutines.Continuation deleteFailedContinuation2) {
        // epochSec goes straight to the callable; the work runs in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteRecordingCallable(this, epochSec), deleteFailedContinuation2);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow getAllRecordingsFlow() {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // No arguments; rows are ordered newest start first.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM recordings ORDER BY startEpochSec DESC", 0);
        // createFlow watches the recordings table and reruns the callable when Room reports a
        // change there, so collectors get a fresh list after writes; the read itself is not
        // wrapped in a transaction.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"recordings"}, new RecordingListCallable(this, query));
    }

    @Override
    public final Object setRecordingStatus(long id, final String title, final kotlin.coroutines.Continuation suspendLambda2) {
        // The callable receives title first, then id, and runs in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new RenameRecordingCallable(this, title, id), suspendLambda2);
    }

    @Override
    public final Object setRecordingWindow(long realStartMs, final long realEndMs, final kotlin.coroutines.Continuation recordingRangeCoroutine) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new UpdateRecordingPositionCallable(this, realEndMs, realStartMs), recordingRangeCoroutine);
    }

    @Override
    public final Object setResumePosition(long id, long ms, long recordedMs, final kotlin.coroutines.Continuation alarmCancelJob2) {
        // The three longs reach the callable in the order ms, recordedMs, id.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new UpdateRecordingTimesCallable(this, ms, recordedMs, id), alarmCancelJob2);
    }

    @Override
    public final Object updateRecording(final RecordingEntity recordingEntity, kotlin.coroutines.Continuation continuation2) {
        // The whole entity goes to the callable, which runs in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new SaveRecordingCallable(this, recordingEntity), continuation2);
    }

    // Accessors under the names the callables and statements of this DAO use.
    public static androidx.room.RoomDatabase access$getDatabase$p(RecordingDaoImpl dao) {
        return dao.__db;
    }

    /**
     * These names differ from the fields: UpdateTimes returns __preparedStmtOfSetWindow,
     * UpdateResumePosition returns __preparedStmtOfSetResumePosition, MarkExpired returns
     * __preparedStmtOfMarkExpiredScheduledMissed.
     */
    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfUpdateTimes$p(RecordingDaoImpl dao) {
        return dao.__preparedStmtOfSetWindow;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfUpdateResumePosition$p(RecordingDaoImpl dao) {
        return dao.__preparedStmtOfSetResumePosition;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfRename$p(RecordingDaoImpl dao) {
        return dao.__preparedStmtOfRename;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfMarkExpired$p(RecordingDaoImpl dao) {
        return dao.__preparedStmtOfMarkExpiredScheduledMissed;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfMarkActiveAsFailed$p(RecordingDaoImpl dao) {
        return dao.__preparedStmtOfMarkActiveAsFailed;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfDelete$p(RecordingDaoImpl dao) {
        return dao.__preparedStmtOfDelete;
    }

    /**
     * The cast cannot fail: the constructor always stores a RecordingInsertionAdapter in this
     * final field.
     */
    public static RecordingInsertionAdapter access$getInsertionAdapterOfRecordingEntity$p(RecordingDaoImpl dao) {
        return (RecordingInsertionAdapter) dao.__insertionAdapterOfRecordingEntity;
    }

    public static androidx.room.EntityDeletionOrUpdateAdapter access$getUpdateAdapterOfRecordingEntity$p(RecordingDaoImpl dao) {
        return dao.__updateAdapterOfRecordingEntity;
    }

    /**
     * Third accessor returning __db, alongside getDatabase and access$getDatabase$p.
     */
    public static androidx.room.RoomDatabase getDb(RecordingDaoImpl dao) {
        return dao.__db;
    }
}
