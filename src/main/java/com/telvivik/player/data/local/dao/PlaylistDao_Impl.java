/*
 * Implements the playlist data-access interface on a Room database. Write methods pass a callable
 * to CoroutinesRoom.execute with the transaction flag set. One-shot reads acquire a pooled
 * RoomSQLiteQuery and run it with a cancellation signal. Observe methods return Flows that re-run
 * their query whenever the playlists table changes. The constructor builds the insert and update
 * adapters and three shared statements once, and the helper classes reach them and the database
 * through the static accessors.
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.PlaylistEntity;

import java.util.TreeMap;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements EmptyDao2 {
  // Every adapter and statement is bound to this database, and it is also passed to each execute
  // and createFlow call.
  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistEntity;

  private final SharedSQLiteStatement __preparedStmtOfSetActive;

  private final SharedSQLiteStatement __preparedStmtOfSetEnabled;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Each adapter and statement is created once per DAO and kept in a final field for reuse. This
  // DAO is passed in so the helper classes can call back through the accessors below.
  public PlaylistDao_Impl(TelviVikDatabase_Impl database) {
    this.database = database;
    this.__insertionAdapterOfPlaylistEntity = new PlaylistInsertAdapter(this, database);
    this.__updateAdapterOfPlaylistEntity = new PlaylistUpdateAdapter(this, database);
    this.__preparedStmtOfSetActive = new SetSingleActivePlaylistStatement(this, database);
    this.__preparedStmtOfSetEnabled = new SetPlaylistActiveStatement(this, database);
    this.__preparedStmtOfDelete = new DeletePlaylistStatement(this, database);
  }

  // These static accessors hand the private fields to helper classes, and each returns the same
  // object as the matching getter at the end of the class.
  public static final RoomDatabase access$getDatabase$p(PlaylistDao_Impl $this) {
    return $this.database;
  }

  public static final EntityInsertionAdapter access$getInsertionAdapterOfPlaylistEntity$p(
      PlaylistDao_Impl $this) {
    return $this.__insertionAdapterOfPlaylistEntity;
  }

  public static final SharedSQLiteStatement access$getPreparedStmtOfDelete$p(PlaylistDao_Impl $this) {
    return $this.__preparedStmtOfDelete;
  }

  public static final SharedSQLiteStatement access$getPreparedStmtOfSetActive$p(PlaylistDao_Impl $this) {
    return $this.__preparedStmtOfSetActive;
  }

  public static final SharedSQLiteStatement access$getPreparedStmtOfSetEnabled$p(PlaylistDao_Impl $this) {
    return $this.__preparedStmtOfSetEnabled;
  }

  public static final EntityDeletionOrUpdateAdapter access$getUpdateAdapterOfPlaylistEntity$p(
      PlaylistDao_Impl $this) {
    return $this.__updateAdapterOfPlaylistEntity;
  }

  @Override
  public Object insert(final PlaylistEntity playlist,
      final kotlin.coroutines.Continuation p1) {
    // Passing true makes Room run the callable inside a transaction, and the result is delivered
    // through the continuation p1.
    return androidx.room.CoroutinesRoom.execute(database, true, new InsertPlaylistCallable(this, playlist), p1);
  }

  @Override
  public Object update(final PlaylistEntity playlist, final kotlin.coroutines.Continuation p1) {
    return androidx.room.CoroutinesRoom.execute(database, true, new UpdatePlaylistCallable(this, playlist), p1);
  }

  @Override
  public Object delete(final long id, final kotlin.coroutines.Continuation p1) {
    return androidx.room.CoroutinesRoom.execute(database, true, new PlaylistDeleteCallable(this, id), p1);
  }

  @Override
  public Object setActive(final long id, final kotlin.coroutines.Continuation p1) {
    return androidx.room.CoroutinesRoom.execute(database, true, new DeletePlaylistByIdCallable(this, id), p1);
  }

  @Override
  public Object setEnabled(final long id, final boolean enabled,
      final kotlin.coroutines.Continuation p2) {
    // The callable takes enabled before id, the reverse of this method's parameter order.
    return androidx.room.CoroutinesRoom.execute(database, true, new SetPlaylistEnabledCallable(this, enabled, id), p2);
  }

  @Override
  public Object getActiveCount(final kotlin.coroutines.Continuation p0) {
    // Reading the pool makes sure RoomSQLiteQuery is initialised before a query is acquired.
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // COUNT(*) always returns exactly one row, so when no playlist is active the result is 0
    // rather than an empty result.
    final String _sql = "SELECT COUNT(*) FROM playlists WHERE isActive = 1";
    // The SQL has no placeholders, so it acquires zero argument slots, and the count given to
    // acquire must match the placeholders bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A fresh signal per call lets Room cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passing false means no transaction is opened for this read.
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new PlaylistIntValueCallable(this,
        _statement), p0);
  }

  @Override
  public Object getPlaylistCount(final kotlin.coroutines.Continuation p0) {
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Counts every playlist regardless of isActive.
    final String _sql = "SELECT COUNT(*) FROM playlists";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new PlaylistIntCallable(this,
        _statement), p0);
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeAll() {
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * FROM playlists ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells Room's invalidation tracker which tables to watch, so any write to
    // playlists makes this Flow re-run the query and emit again.
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"playlists"}, new
        PlaylistListCallable(this, _statement));
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeActive() {
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // ORDER BY id with LIMIT 1 picks the active playlist with the smallest id: with active ids 3
    // and 7 it returns 3, and with none active it returns no row.
    final String _sql = "SELECT * FROM playlists WHERE isActive = 1 ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"playlists"}, new
        PlaylistSingleCallable(this, _statement));
  }

  @Override
  public Object getById(final long id, final kotlin.coroutines.Continuation p1) {
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * FROM playlists WHERE id = ?";
    // Reserves one argument slot, matching the single id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Passes id as argument 1 of the query and gets the cancellation signal.
    _statement.bindLong(1, id); final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new FirstPlaylistCallable(this,
        _statement), p1);
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeActivePlaylists() {
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Uses the same filter as observeActive without the LIMIT, so it emits every active playlist
    // in ascending id order.
    final String _sql = "SELECT * FROM playlists WHERE isActive = 1 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"playlists"}, new
        PlaylistListAltCallable(this, _statement));
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeActiveIds() {
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    // Selects only the id column, so each change to playlists emits just the ids of active
    // playlists in ascending order.
    final String _sql = "SELECT id FROM playlists WHERE isActive = 1 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"playlists"}, new
        PlaylistIdListCallable(this, _statement));
  }

    // Accessors under the names the callables and statements of this DAO use.
    public static androidx.room.RoomDatabase getDatabase(PlaylistDao_Impl dao) {
        return dao.database;
    }

    public static androidx.room.SharedSQLiteStatement getPreparedStmtOfSetEnabled(PlaylistDao_Impl dao) {
        return dao.__preparedStmtOfSetEnabled;
    }

    public static androidx.room.SharedSQLiteStatement getPreparedStmtOfSetActive(PlaylistDao_Impl dao) {
        return dao.__preparedStmtOfSetActive;
    }

    public static androidx.room.SharedSQLiteStatement getPreparedStmtOfDelete(PlaylistDao_Impl dao) {
        return dao.__preparedStmtOfDelete;
    }

    public static PlaylistInsertAdapter getInsertionAdapterOfPlaylistEntity(PlaylistDao_Impl dao) {
        // The cast holds because the constructor always stores a PlaylistInsertAdapter in this
        // field, and it gives callers the concrete adapter type.
        return (PlaylistInsertAdapter) dao.__insertionAdapterOfPlaylistEntity;
    }

    public static androidx.room.EntityDeletionOrUpdateAdapter getUpdateAdapterOfPlaylistEntity(PlaylistDao_Impl dao) {
        return dao.__updateAdapterOfPlaylistEntity;
    }
}
