package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import app.error.ErrorFlowAdapter;
import app.shared.UiHelpers;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.MovieMetadataEntity;
import com.telvivik.player.data.settings.ClearMetadataContinuation;
import com.telvivik.player.data.settings.LoadMetadataContinuation;

import coroutines.CoroutineContinuation;
import dbhelpers.ButtonComposables;

import java.util.List;
import java.util.TreeMap;

/**
 * Each query builds its own statement object per call. Single-shot reads and writes go through
 * execute/executeWithSignal, and findByUids goes through createFlow.
 */
public final class MovieMetadataRoomDao implements EmptyDao {
    private final androidx.room.y_2 __db;
    private final androidx.room.H __preparedStmtOfClearAll;
    private final androidx.room.m_2 __upsertionAdapterOfMovieMetadataEntity;

    public MovieMetadataRoomDao(TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.__db = telviVikDatabase_Impl;
        this.__preparedStmtOfClearAll = new DeleteAllMovieMetadataStatement(this, telviVikDatabase_Impl);
        // upsert hands entities to this adapter, which is built from both the insert and the
        // update adapter.
        this.__upsertionAdapterOfMovieMetadataEntity = new androidx.room.m_2(new MovieMetadataInsertAdapter(this, telviVikDatabase_Impl), new MovieMetadataUpdateAdapter(this, telviVikDatabase_Impl));
    }

    public static androidx.room.y_2 getDatabase(MovieMetadataRoomDao movieMetadataRoomDao) {
        return movieMetadataRoomDao.__db;
    }

    public static androidx.room.H getClearAllStatement(MovieMetadataRoomDao movieMetadataRoomDao) {
        return movieMetadataRoomDao.__preparedStmtOfClearAll;
    }

    public static androidx.room.m_2 getUpsertionAdapter(MovieMetadataRoomDao movieMetadataRoomDao) {
        return movieMetadataRoomDao.__upsertionAdapterOfMovieMetadataEntity;
    }

    public final Object clearAll(ClearMetadataContinuation clearMetadataContinuationVar) {
        return ButtonComposables.execute(this.__db, new ClearChannelsTransaction(this), clearMetadataContinuationVar);
    }

    public final Object findByUid(String uid, CoroutineContinuation continuationVar) {
        TreeMap treeMap = androidx.room.F_2.l;
        // In every query here, the first argument to obtainQuery equals the number of ?
        // placeholders: 1 here, 0 for the count, size for the IN list.
        androidx.room.F_2 query = UiHelpers.obtainQuery(1, "SELECT * FROM movie_metadata WHERE uid = ?");
        query.n(1, uid);
        CancellationSignal cancellationSignal = new CancellationSignal();
        // A fresh CancellationSignal is made per call, so one lookup's signal does not affect
        // another.
        return ButtonComposables.executeWithSignal(this.__db, cancellationSignal, new SingleMovieMetadataQuery(this, query), continuationVar);
    }

    public final Object countOkMetadata(LoadMetadataContinuation loadMetadataContinuationVar) {
        TreeMap treeMap = androidx.room.F_2.l;
        // The status literal sits inline in the SQL, so nothing is bound.
        androidx.room.F_2 query = UiHelpers.obtainQuery(0, "SELECT COUNT(*) FROM movie_metadata WHERE status = 'OK'");
        CancellationSignal cancellationSignal = new CancellationSignal();
        return ButtonComposables.executeWithSignal(this.__db, cancellationSignal, new MovieMetadataCountCallable(this, query), loadMetadataContinuationVar);
    }

    public final ErrorFlowAdapter findByUids(List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM movie_metadata WHERE uid IN (");

        // Example: three uids give three placeholders, bound at 1, 2 and 3 in list order.
        // Duplicates are bound separately.
        int size = list.size();
        ButtonComposables.appendPlaceholders(size, sb);
        sb.append(")");
        String string = sb.toString();
        TreeMap treeMap = androidx.room.F_2.l;
        androidx.room.F_2 query = UiHelpers.obtainQuery(size, string);
        int i = 1;

        for (String str : list) {
            query.n(i, str);

            i++;
        }

        // The table name given here must name the table the SQL reads.
        return ButtonComposables.createFlow(this.__db, new String[]{"movie_metadata"}, new MovieMetadataListQuery(this, query));
    }

    public final Object upsert(MovieMetadataEntity movieMetadataEntity, CoroutineContinuation continuationVar) {
        return ButtonComposables.execute(this.__db, new InsertMovieMetadataTransaction(this, movieMetadataEntity), continuationVar);
    }
}
