/*
 * Room data-access object for the movie_metadata table. It wraps each query in a Room query or
 * shared statement and hands it to CoroutinesRoom, either as a suspending one-shot call or as a
 * Flow. The static accessors give the helper callables in this package access to the private
 * database, shared statement and upsertion adapter, and each helper reads or writes through them
 * when it runs.
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;


import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.MovieMetadataEntity;


import java.util.List;
import java.util.TreeMap;

public final class MovieMetadataRoomDao implements EmptyDao {
    /**
     * Database on which every query and transaction of this DAO runs.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Shared statement built by DeleteAllMovieMetadataStatement and exposed through
     * getClearAllStatement.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfClearAll;
    /**
     * Pairs an insert adapter with an update adapter, so a write that hits an existing key falls
     * back to an update.
     */
    private final androidx.room.EntityUpsertionAdapter __upsertionAdapterOfMovieMetadataEntity;

    public MovieMetadataRoomDao(TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.__db = telviVikDatabase_Impl;
        this.__preparedStmtOfClearAll = new DeleteAllMovieMetadataStatement(this, telviVikDatabase_Impl);
        this.__upsertionAdapterOfMovieMetadataEntity = new androidx.room.EntityUpsertionAdapter(new MovieMetadataInsertAdapter(this, telviVikDatabase_Impl), new MovieMetadataUpdateAdapter(this, telviVikDatabase_Impl));
    }

    public static androidx.room.RoomDatabase getDatabase(MovieMetadataRoomDao movieMetadataRoomDao) {
        return movieMetadataRoomDao.__db;
    }

    /**
     * Exposes the shared statement to helper callables, which acquire and release it themselves.
     */
    public static androidx.room.SharedSQLiteStatement getClearAllStatement(MovieMetadataRoomDao movieMetadataRoomDao) {
        return movieMetadataRoomDao.__preparedStmtOfClearAll;
    }

    public static androidx.room.EntityUpsertionAdapter getUpsertionAdapter(MovieMetadataRoomDao movieMetadataRoomDao) {
        return movieMetadataRoomDao.__upsertionAdapterOfMovieMetadataEntity;
    }

    public final Object clearAll(kotlin.coroutines.Continuation clearMetadataContinuationVar) {
        // true runs ClearChannelsTransaction inside a transaction on Room's coroutine dispatcher.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new ClearChannelsTransaction(this), clearMetadataContinuationVar);
    }

    public final Object findByUid(String uid, kotlin.coroutines.Continuation continuationVar) {
        TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // Bound to one uid placeholder; the query is passed to SingleMovieMetadataQuery, which
        // maps its result.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM movie_metadata WHERE uid = ?", 1);
        query.bindString(1, uid);
        // The signal lets coroutine cancellation stop the running query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new SingleMovieMetadataQuery(this, query), continuationVar);
    }

    public final Object countOkMetadata(kotlin.coroutines.Continuation loadMetadataContinuationVar) {
        TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        // Counts only rows whose status is 'OK'; the query has no parameters, hence the bind count
        // of 0.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM movie_metadata WHERE status = 'OK'", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new MovieMetadataCountCallable(this, query), loadMetadataContinuationVar);
    }

    public final kotlinx.coroutines.flow.Flow findByUids(List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM movie_metadata WHERE uid IN (");

        int size = list.size();
        // One placeholder per uid, so three uids give "IN (?,?,?)" with a bind count of 3.
        androidx.room.util.StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        String string = sb.toString();
        TreeMap treeMap = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(string, size);
        int i = 1;

        // SQL bind indexes start at 1, so the first uid goes to index 1 and the last to index
        // size.
        for (String str : list) {
            query.bindString(i, str);

            i++;
        }

        // The Flow watches the movie_metadata table and runs MovieMetadataListQuery again whenever
        // that table changes.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"movie_metadata"}, new MovieMetadataListQuery(this, query));
    }

    public final Object upsert(MovieMetadataEntity movieMetadataEntity, kotlin.coroutines.Continuation continuationVar) {
        // The write runs inside a transaction; InsertMovieMetadataTransaction does the upsert
        // itself.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new InsertMovieMetadataTransaction(this, movieMetadataEntity), continuationVar);
    }
}
