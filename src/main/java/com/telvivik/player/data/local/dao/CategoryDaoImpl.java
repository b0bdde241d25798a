/*
 * Implements the category DAO over Room: write methods run as suspending transactions, one-shot
 * reads run outside a transaction with a cancellation signal, and observe methods return Flows
 * that re-query whenever the named tables change. Each public method builds a callable object and
 * hands it to CoroutinesRoom. Write callables reach this instance's database, shared statements
 * and upsert adapter through the static accessors at the end. Read callables receive a query
 * already bound here. The statements and adapter are created once in the constructor and serve
 * every call on this instance. Several queries fix the kind to "LIVE".
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import com.telvivik.player.data.local.TelviVikDatabase_Impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class CategoryDaoImpl implements CategoryDao {
   private final RoomDatabase __db;
   private final EntityUpsertionAdapter __upsertionAdapterOfCategoryEntity;
   /**
    * Each statement field is built once per DAO and reused for every call of its method, so its
    * SQL is not recompiled per call.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylist;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistAndKind;
   private final SharedSQLiteStatement __preparedStmtOfSetFavorite;
   private final SharedSQLiteStatement __preparedStmtOfSetFavoriteByName;
   private final SharedSQLiteStatement __preparedStmtOfSetFavoriteByNameU;
   private final SharedSQLiteStatement __preparedStmtOfSetLocked;

   public CategoryDaoImpl(final TelviVikDatabase_Impl __db) {
      this.__db = __db;
      this.__preparedStmtOfSetLocked = (SharedSQLiteStatement)(new CategoryLockUpdateStatement(this, __db));
      this.__preparedStmtOfDeleteByPlaylist = (SharedSQLiteStatement)(new DeleteCategoriesByPlaylistStatement(this, __db));
      this.__preparedStmtOfDeleteByPlaylistAndKind = (SharedSQLiteStatement)(new DeleteCategoriesByKindStatement(this, __db));
      this.__preparedStmtOfSetFavorite = (SharedSQLiteStatement)(new UpdateCategoryFavoriteStatement(this, __db));
      this.__preparedStmtOfSetFavoriteByName = (SharedSQLiteStatement)(new UpdateCategoryFavoriteByNameStatement(this, __db));
      this.__preparedStmtOfSetFavoriteByNameU = (SharedSQLiteStatement)(new UpdateActiveCategoryFavoriteStatement(this, __db));
      // The upsertion adapter pairs an insert adapter with an update adapter: Room tries the
      // insert first and, when a row with the same key already exists, falls back to the update,
      // so re-importing a category list updates existing rows instead of failing.
      this.__upsertionAdapterOfCategoryEntity = new EntityUpsertionAdapter(new CategoryInsertAdapter(this, __db), new CategoryUpdateAdapter(this, __db));
   }

   /**
    * The true flag runs the callable in a transaction, so the whole list is written or none of it
    * is. As with every suspending method here, the returned Object is either the result or the
    * coroutine-suspended marker.
    */
   public Object upsertCategories(final List categories, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new InsertCategoriesCallable(this, categories), $completion);
   }

   public Object deleteByPlaylist(final long playlistId, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteByPidCallable(this, playlistId), $completion);
   }

   public Object deleteByPlaylistAndKind(final long playlistId, final String kind, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteByPidAndKindCallable(this, playlistId, kind), $completion);
   }

   public Object setFavorite(final long id, final String kind, final boolean fav, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new SetChannelFavoriteByPidCallable(this, fav, id, kind), $completion);
   }

   public Object setFavoriteByName(final String name, final boolean fav, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new SetChannelFavoriteByNameCallable(this, fav, name), $completion);
   }

   public Object setFavoriteByPlaylistAndName(final long playlistId, final String kind, final String name, final boolean fav, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new CategoryLockCallable(this, fav, playlistId, kind, name), $completion);
   }

   public Object setLockedCategories(final long playlistId, final String kind, final List names, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new LockCategoriesCallable(this, names, playlistId, kind), $completion);
   }

   public Object setFavoriteCategories(final long playlistId, final String kind, final List names, final kotlin.coroutines.Continuation $completion) {
      return androidx.room.CoroutinesRoom.execute(this.__db, true, new SetCategoriesFavoriteCallable(this, names, playlistId, kind), $completion);
   }

   /**
    * createFlow runs the query when collected and again each time Room reports a change to the
    * categories table, so changes made through the write methods reach collectors without a manual
    * refresh. Only LIVE rows come back, ordered by name.
    */
   public kotlinx.coroutines.flow.Flow observeLiveCategories(final long playlistId) {
      // acquire takes a query object from Room's shared pool, sized for two arguments; bind
      // indexes start at 1.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE playlistId = ? AND kind = ? ORDER BY name", 2);
      _statement.bindLong(1, playlistId);
      _statement.bindString(2, "LIVE");
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"categories"}, new CategoryListCallable(this, _statement));
   }

   public Object getFavoriteCategoryIds(final long playlistId, final String kind, final kotlin.coroutines.Continuation $completion) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM categories WHERE playlistId = ? AND kind = ? AND isFavorite = 1", 2);
      _statement.bindLong(1, playlistId);
      _statement.bindString(2, kind);
      // The signal lets Room cancel the running query when the calling coroutine is cancelled; the
      // false flag means no transaction is opened for this read.
      CancellationSignal cancellationSignal = new CancellationSignal();
      return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new StringListCallable(this, _statement), $completion);
   }

   /**
    * With no arguments to bind, this reads locked categories of every playlist and every kind.
    */
   public Object getLockedCategories(final kotlin.coroutines.Continuation $completion) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE isLocked = 1", 0);
      CancellationSignal cancellationSignal = new CancellationSignal();
      return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new CategoryListByIdCallable(this, _statement), $completion);
   }

   public Object getLockedCategoryIds(final long playlistId, final String kind, final kotlin.coroutines.Continuation $completion) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM categories WHERE playlistId = ? AND kind = ? AND isLocked = 1", 2);
      _statement.bindLong(1, playlistId);
      _statement.bindString(2, kind);
      CancellationSignal cancellationSignal = new CancellationSignal();
      return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new CategoryIdListCallable(this, _statement), $completion);
   }

   /**
    * queryText is bound as the LIKE pattern unchanged, so the caller must add any % or _
    * wildcards; a substring search for news would pass "%news%". Only categories of active
    * playlists are searched, and at most limit rows come back in name order.
    */
   public Object searchCategories(final String kind, final String queryText, final int limit, final kotlin.coroutines.Continuation $completion) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT playlistId, name FROM categories WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND name LIKE ? ORDER BY name LIMIT ?", 3);
      _statement.bindString(1, kind);
      _statement.bindString(2, queryText);
      // binds the limit to argument 3 and hands back a fresh signal
      _statement.bindLong(3, limit); CancellationSignal cancellationSignal = new CancellationSignal();
      return androidx.room.CoroutinesRoom.execute(this.__db, false, cancellationSignal, new CursorPairListCallable(this, _statement), $completion);
   }

   public kotlinx.coroutines.flow.Flow observeLockedNames(final String kind) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT playlistId, name FROM categories WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isLocked = 1", 1);
      _statement.bindString(1, kind);
      // Both categories and playlists are watched, so the flow also re-emits when a playlist's
      // isActive flag changes and its locked names enter or leave the result.
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"categories", "playlists"}, new IdNamePairListCallable(this, _statement));
   }

   /**
    * Unlike observeLockedNames, the kind is fixed to LIVE, so this takes no argument.
    */
   public kotlinx.coroutines.flow.Flow observeFavoriteNames() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT playlistId, name FROM categories WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isFavorite = 1", 1);
      _statement.bindString(1, "LIVE");
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"categories", "playlists"}, new IdNamePairListFetchCallable(this, _statement));
   }

   /**
    * DISTINCT collapses a name locked in several active playlists into one row, so the result
    * carries names without playlist ids.
    */
   public kotlinx.coroutines.flow.Flow observeLockedNamesDistinct() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT name FROM categories WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isLocked = 1", 1);
      _statement.bindString(1, "LIVE");
      return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"categories", "playlists"}, new CategoryIdListAltCallable(this, _statement));
   }

   /**
    * These static accessors let the callable and statement classes read this DAO's private fields.
    * Several of them, here and below, return the same field, so either name yields the same
    * object.
    */
   public static RoomDatabase access$get__db$p(CategoryDaoImpl $this) {
      return $this.__db;
   }

   public static SharedSQLiteStatement access$get__preparedStmtOfDeleteByPlaylist$p(CategoryDaoImpl $this) {
      return $this.__preparedStmtOfDeleteByPlaylist;
   }

   public static SharedSQLiteStatement access$get__preparedStmtOfDeleteByPlaylistAndKind$p(CategoryDaoImpl $this) {
      return $this.__preparedStmtOfDeleteByPlaylistAndKind;
   }

   public static SharedSQLiteStatement access$get__preparedStmtOfSetFavoriteByName$p(CategoryDaoImpl $this) {
      return $this.__preparedStmtOfSetFavoriteByName;
   }

   /**
    * Despite its name, this returns __preparedStmtOfSetFavoriteByNameU, the same statement that
    * getSetFavoriteByNameUStatement returns.
    */
   public static SharedSQLiteStatement access$get__preparedStmtOfSetFavoriteByPlaylistAndName$p(CategoryDaoImpl $this) {
      return $this.__preparedStmtOfSetFavoriteByNameU;
   }

   public static SharedSQLiteStatement access$get__preparedStmtOfSetLocked$p(CategoryDaoImpl $this) {
      return $this.__preparedStmtOfSetLocked;
   }

   public static EntityUpsertionAdapter access$get__upsertionAdapterOfCategory$p(CategoryDaoImpl $this) {
      return $this.__upsertionAdapterOfCategoryEntity;
   }

    // Accessors under the names the callables and statements of this DAO use.
    public static androidx.room.RoomDatabase getDatabase(CategoryDaoImpl dao) {
        return dao.__db;
    }

    public static androidx.room.SharedSQLiteStatement getSetLockedStatement(CategoryDaoImpl dao) {
        return dao.__preparedStmtOfSetLocked;
    }

    public static androidx.room.SharedSQLiteStatement getSetFavoriteByNameUStatement(CategoryDaoImpl dao) {
        return dao.__preparedStmtOfSetFavoriteByNameU;
    }

    public static androidx.room.SharedSQLiteStatement getSetFavoriteByNameStatement(CategoryDaoImpl dao) {
        return dao.__preparedStmtOfSetFavoriteByName;
    }

    public static androidx.room.SharedSQLiteStatement getDeleteByPlaylistStatement(CategoryDaoImpl dao) {
        return dao.__preparedStmtOfDeleteByPlaylist;
    }

    public static androidx.room.SharedSQLiteStatement getDeleteByPlaylistAndKindStatement(CategoryDaoImpl dao) {
        return dao.__preparedStmtOfDeleteByPlaylistAndKind;
    }

    public static androidx.room.EntityUpsertionAdapter getCategoryUpsertionAdapter(CategoryDaoImpl dao) {
        return dao.__upsertionAdapterOfCategoryEntity;
    }
}
