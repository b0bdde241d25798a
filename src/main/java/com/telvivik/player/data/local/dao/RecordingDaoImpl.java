package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.RecordingEntity;

import java.util.TreeMap;

/**
 * Every write here is handed to executeInTransaction. Reads go through executeQuery, and the
 * all-recordings stream goes through createFlow.
 */
public final class RecordingDaoImpl implements com.telvivik.player.data.local.dao.RecordingDao {
    private final androidx.room.RoomDatabase __db;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfRecordingEntity;
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfRecordingEntity;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDelete;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteFailed;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkActiveAsFailed;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkExpiredScheduledMissed;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfRename;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetResumePosition;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetStatus;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetWindow;

    /**
     * Each adapter and shared statement is built once per DAO against the same database. Calls
     * reuse them instead of compiling new SQL each time.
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
     * These static accessors give the callable classes in this package access to the private
     * database, adapters and statements.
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
    public final Object getScheduledRecordings(coroutines.Continuation continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // Takes no bind arguments. The earliest scheduled start comes first.
        final androidx.room.RoomSQLiteQuery query = app.shared.UiHelpers.obtainQuery(0, "SELECT * FROM recordings WHERE status = 'SCHEDULED' ORDER BY startEpochSec");
        final android.os.CancellationSignal signal = new CancellationSignal();
        return v4.ButtonComposables.executeQuery(this.__db, signal, new RecordingListQueryCallable(this, query), continuation);
    }

    @Override
    public final Object getRecordingState(long id, coroutines.SuspendLambda continuation) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new DeleteRecordingCallable(this, id), continuation);
    }

    @Override
    public final Object clearSettings(com.telvivik.player.data.settings.LoadRecordingsContinuation casting) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new UpdateInTransactionCallable(this), casting);
    }

    @Override
    public final Object getDueRecordings(long startEpochSec, com.telvivik.player.data.repository.ListLoadContinuation continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // A recording is due when it is SCHEDULED and its start second is at or before the
        // argument. With an argument of 1000, a row starting at 1000 qualifies but one starting at
        // 1001 does not.
        androidx.room.RoomSQLiteQuery query = app.shared.UiHelpers.obtainQuery(1, "SELECT * FROM recordings WHERE status = 'SCHEDULED' AND startEpochSec <= ?");
        CancellationSignal cancellationSignal = app.announcements.AnnouncementUtils.createCancellationSignal(query, 1, startEpochSec);
        return v4.ButtonComposables.executeQuery(this.__db, cancellationSignal, new RecordingListQueryCallable2(this, query), continuation);
    }

    @Override
    public final Object getRecordingById(long id, coroutines.Continuation continuation) {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // Takes one bind argument, the recording id.
        androidx.room.RoomSQLiteQuery query = app.shared.UiHelpers.obtainQuery(1, "SELECT * FROM recordings WHERE id = ?");
        CancellationSignal cancellationSignal = app.announcements.AnnouncementUtils.createCancellationSignal(query, 1, id);
        return v4.ButtonComposables.executeQuery(this.__db, cancellationSignal, new SingleRecordingCallable(this, query), continuation);
    }

    @Override
    public final Object insertRecording(RecordingEntity recordingEntity, coroutines.SuspendLambda continuation2) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new InsertRecordingCallable(this, recordingEntity), continuation2);
    }

    @Override
    public final Object markExpiredScheduledMissed(final jobs.MarkExpiredContinuation continuation) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new MarkRecordingInterruptedCallable(this), continuation);
    }

    @Override
    public final Object deleteFailedRecording(final long epochSec, jobs.DeleteFailedContinuation deleteFailedContinuation2) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new DeleteRecordingsBeforeCallable(this, epochSec), deleteFailedContinuation2);
    }

    @Override
    public final flow.Flow getAllRecordingsFlow() {
        final TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // Lists every recording, newest start first.
        final androidx.room.RoomSQLiteQuery query = app.shared.UiHelpers.obtainQuery(0, "SELECT * FROM recordings ORDER BY startEpochSec DESC");
        // recordings is the only table named for this flow.
        return v4.ButtonComposables.createFlow(this.__db, new String[]{"recordings"}, new RecordingListCallable(this, query));
    }

    @Override
    public final Object setRecordingStatus(long id, final String title, final coroutines.SuspendLambda suspendLambda2) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new RenameRecordingCallable(this, title, id), suspendLambda2);
    }

    @Override
    public final Object setRecordingWindow(long realStartMs, final long realEndMs, final app.login.RecordingRangeCoroutine recordingRangeCoroutine) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new UpdateRecordingPositionCallable(this, realEndMs, realStartMs), recordingRangeCoroutine);
    }

    @Override
    public final Object setResumePosition(long id, long ms, long recordedMs, final app.recording.AlarmCancelJob alarmCancelJob2) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new UpdateRecordingTimesCallable(this, ms, recordedMs, id), alarmCancelJob2);
    }

    @Override
    public final Object updateRecording(final RecordingEntity recordingEntity, coroutines.Continuation continuation2) {
        return v4.ButtonComposables.executeInTransaction(this.__db, new SaveRecordingCallable(this, recordingEntity), continuation2);
    }
}
