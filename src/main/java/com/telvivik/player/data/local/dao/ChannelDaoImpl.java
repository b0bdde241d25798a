/*
 * Reads and writes the channels table through Room. Each read fills a pooled RoomSQLiteQuery and
 * then takes one of three paths. It can run once as a suspend call through CoroutinesRoom.execute
 * with a CancellationSignal. It can become a Flow from CoroutinesRoom.createFlow that re-queries
 * whenever a listed table changes. Or it is handed, with the database, to a paging or LiveData
 * wrapper. Every write runs inside a transaction through a callable that receives this DAO, and
 * the static accessors expose its database, shared statements and upsert adapter to such helpers.
 */
package com.telvivik.player.data.local.dao;

import android.os.CancellationSignal;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

import java.util.List;
import java.util.TreeMap;

public final class ChannelDaoImpl implements ChannelDao {
    /**
     * The one database that every query, flow, wrapper and write callable of this DAO runs
     * against; it is assigned first in the constructor, before any helper is built.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Writes whole ChannelEntity rows for the upsert callables, which reach it through
     * getUpsertionAdapter or access$getInsertionAdapterOfChannelEntity$p.
     */
    private final androidx.room.EntityUpsertionAdapter<com.telvivik.player.data.local.entity.ChannelEntity> __upsertionAdapterOfChannelEntity;
    /**
     * Each shared statement is built once per DAO and reused across calls; its SQL comes from the
     * createQuery of its own class.
     */
    private final androidx.room.SharedSQLiteStatement clearFavoritesStatement;
    private final androidx.room.SharedSQLiteStatement deleteByPlaylistStatement;
    private final androidx.room.SharedSQLiteStatement deleteByPlaylistAndKindStatement;
    private final androidx.room.SharedSQLiteStatement setFavoriteStatement;
    private final androidx.room.SharedSQLiteStatement setHiddenStatement;
    private final androidx.room.SharedSQLiteStatement setSortIndexStatement;
    
    /**
     * Every helper below gets this DAO as well as the database. Room compiles a shared statement
     * only when it is first acquired, so building this object runs no SQL.
     */
    public ChannelDaoImpl(TelviVikDatabase_Impl database) {
        __db = database;
        setFavoriteStatement = new UpdateFavoriteStatement(this, database);
        setHiddenStatement = new ChannelHiddenUpdateStatement(this, database);
        setSortIndexStatement = new ChannelSortIndexUpdateStatement(this, database);
        deleteByPlaylistStatement = new DeleteChannelsByPlaylistStatement(this, database);
        deleteByPlaylistAndKindStatement = new DeleteChannelsByKindStatement(this, database);
        clearFavoritesStatement = new ClearChannelFavoritesStatement(this, database);
        // The insert side comes first and the update side second: EntityUpsertionAdapter tries the
        // insert and falls back to the update only when the insert hits a unique-key conflict.
        __upsertionAdapterOfChannelEntity = new androidx.room.EntityUpsertionAdapter(new ChannelInsertAdapter(this, database), new ChannelUpdateAdapter(this, database));
    }
    
    /**
     * These static getters let helper classes that hold this DAO read its private fields; getDb
     * and access$getDb$p return the same field.
     */
    public static androidx.room.RoomDatabase getDb(ChannelDaoImpl dao) {
        return dao.__db;
    }
    
    public static androidx.room.SharedSQLiteStatement getClearFavoritesStatement(ChannelDaoImpl dao) {
        return dao.clearFavoritesStatement;
    }
    
    public static androidx.room.SharedSQLiteStatement getDeleteByPlaylistStatement(ChannelDaoImpl dao) {
        return dao.deleteByPlaylistStatement;
    }
    
    public static androidx.room.SharedSQLiteStatement getDeleteByPlaylistAndKindStatement(ChannelDaoImpl dao) {
        return dao.deleteByPlaylistAndKindStatement;
    }
    
    public static androidx.room.SharedSQLiteStatement getSetFavoriteStatement(ChannelDaoImpl dao) {
        return dao.setFavoriteStatement;
    }
    
    public static androidx.room.SharedSQLiteStatement getSetHiddenStatement(ChannelDaoImpl dao) {
        return dao.setHiddenStatement;
    }
    
    public static androidx.room.EntityUpsertionAdapter getUpsertionAdapter(ChannelDaoImpl dao) {
        return dao.__upsertionAdapterOfChannelEntity;
    }
    
    /**
     * The pattern is bound as given, so the caller must add any % or _ wildcards. For example,
     * "%news%" matches "BBC News HD", while a bare "news" matches only a name equal to "news".
     * Rows come from every playlist, active or not, grouped by playlistId and then by sortIndex
     * within each playlist. SQLite treats a negative LIMIT as no limit, and a limit of 0 gives an
     * empty result.
     */
    public final Object searchByKind(String kind, String pattern, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        // acquire takes a pooled query sized for three ? placeholders; the binds below use 1-based
        // indexes in the order the placeholders appear in the SQL.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE kind = ? AND isHidden = 0 AND name LIKE ? ORDER BY playlistId, sortIndex LIMIT ?", 3);
        query.bindString(1, kind);
        query.bindString(2, pattern);
        // The CancellationSignal lets cancelling the calling coroutine interrupt the running
        // SQLite query, and false means the read runs outside a transaction.
        query.bindLong(3, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * Same as searchByKind, but the subquery keeps only channels whose playlist has isActive = 1.
     * Playlist 1's rows come first in sortIndex order, then playlist 2's rows, and so on.
     */
    public final Object searchActiveByKind(String kind, String pattern, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isHidden = 0 AND name LIKE ? ORDER BY playlistId, sortIndex LIMIT ?", 3);
        query.bindString(1, kind);
        query.bindString(2, pattern);
        query.bindLong(3, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * Lists visible channels of one kind across active playlists with no name filter, capped at
     * limit.
     */
    public final Object getActiveByKind(String kind, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isHidden = 0 ORDER BY playlistId, sortIndex LIMIT ?", 2);
        query.bindString(1, kind);
        query.bindLong(2, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * categoryName must match exactly. Because there is a single playlist, the order is just
     * sortIndex.
     */
    public final Object getByPlaylistCategory(long playlistId, String kind, String categoryName, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND categoryName = ? AND isHidden = 0 ORDER BY sortIndex LIMIT ?", 4);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindString(3, categoryName);
        query.bindLong(4, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * Lists favourites of one playlist of every kind, leaving out hidden ones, in sortIndex order.
     */
    public final Object getFavoritesByPlaylist(long playlistId, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND isFavorite = 1 AND isHidden = 0 ORDER BY sortIndex LIMIT ?", 2);
        query.bindLong(1, playlistId);
        query.bindLong(2, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * Unlike searchByKind, the SQL wraps the text in % itself, so the caller passes plain text:
     * "news" becomes '%news%' and matches "BBC News HD". SQLite LIKE ignores ASCII case by
     * default. An empty searchQuery gives '%%', which matches every name.
     */
    public final Object getSearchResultsByKind(String kind, String searchQuery, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isHidden = 0 AND name LIKE '%' || ? || '%' ORDER BY playlistId, sortIndex LIMIT ?", 3);
        query.bindString(1, kind);
        query.bindString(2, searchQuery);
        query.bindLong(3, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * The kind is fixed to 'LIVE' in the SQL and there is no isHidden filter, so hidden live
     * channels are included. Only three columns are read, and there is no ORDER BY, so row order
     * is not fixed.
     */
    public final Object liveStreamChannelsRaw(long playlistId, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT streamId, epgChannelId, name FROM channels WHERE playlistId = ? AND kind = 'LIVE'", 1);
        query.bindLong(1, playlistId); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelNameRefListQueryCallable(this, query), continuation);
    }
    
    /**
     * upsertAll and upsertBatch run the same InsertChannelsCallable inside a transaction. If the
     * callable throws, Room rolls back, so either every row in the list is written or none is.
     */
    public final Object upsertAll(List channels, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new InsertChannelsCallable(this, channels), continuation);
    }
    
    public final Object upsertBatch(List channels, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new InsertChannelsCallable(this, channels), continuation);
    }
    
    /**
     * Groups by categoryId and skips rows whose categoryId is NULL. MAX(categoryName) picks one
     * name when the rows of a category disagree. Categories are ordered by their earliest channel:
     * category "7" with sortIndex 3 and 9 comes before category "2" with sortIndex 5, because 3 <
     * 5.
     */
    public final kotlinx.coroutines.flow.Flow getCategoryCountsFlow(String kind, long playlistId) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT categoryId AS id, MAX(categoryName) AS name, COUNT(*) AS count FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 0 AND categoryId IS NOT NULL GROUP BY categoryId ORDER BY MIN(sortIndex)", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        // Only "channels" is observed because the query reads no other table; each change to it
        // re-runs the query and emits again.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new ChannelRefListQueryCallable(this, query));
    }
    
    /**
     * Groups by playlist and category name, so "News" in two active playlists yields two rows,
     * each carrying its playlist's name from the join. NULL and empty names are left out. Ties on
     * MIN(sortIndex) are broken by name and then by playlist id.
     */
    public final kotlinx.coroutines.flow.Flow getCategoryCountsAcrossPlaylistsFlow(String kind) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT c.playlistId AS playlistId, p.name AS playlistName, c.categoryName AS name, COUNT(*) AS count FROM channels c JOIN playlists p ON p.id = c.playlistId WHERE c.playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND c.kind = ? AND c.isHidden = 0 AND c.categoryName IS NOT NULL AND c.categoryName != '' GROUP BY c.playlistId, c.categoryName ORDER BY MIN(c.sortIndex), c.categoryName, c.playlistId", 1);
        query.bindString(1, kind);
        // "playlists" is observed too because both the join and the isActive subquery read it.
        // Without it, activating, deactivating or renaming a playlist would not re-emit.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels", "playlists"}, new ChannelSummaryListCallable(this, query));
    }
    
    /**
     * Includes hidden favourites, since there is no isHidden filter, and covers every kind.
     */
    public final kotlinx.coroutines.flow.Flow observeFavoriteStreamIds(long playlistId) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT streamId FROM channels WHERE playlistId = ? AND isFavorite = 1", 1);
        query.bindLong(1, playlistId);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new StringColumnListQueryCallable(this, query));
    }
    
    /**
     * Takes no bound arguments, hence the size of 0. It covers all kinds across active playlists,
     * and "playlists" is observed so that toggling isActive re-emits.
     */
    public final kotlinx.coroutines.flow.Flow observeActiveFavoriteStreamIds() {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT streamId FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND isFavorite = 1", 0);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels", "playlists"}, new StringColumnListQueryCallable(this, query));
    }
    
    /**
     * The parameter order differs from the placeholder order: playlistId fills the first ?, kind
     * the second and limit the third.
     */
    public final kotlinx.coroutines.flow.Flow observeFavoritesByPlaylistKind(String kind, int limit, long playlistId) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND isFavorite = 1 AND isHidden = 0 ORDER BY sortIndex LIMIT ?", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindLong(3, limit);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new ChannelListFinalizingCallable(this, query));
    }
    
    /** The rows of a kind last added (highest rowid first) to one playlist. */
    public final kotlinx.coroutines.flow.Flow observeRecentByPlaylistKind(String kind, int limit, long playlistId) {
        // The query reads no playlists table, so only "channels" is observed.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 0 ORDER BY rowid DESC LIMIT ?", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindLong(3, limit);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new ChannelListFinalizingCallable(this, query));
    }

    /** The rows of a kind last added to the active playlists. */
    public final kotlinx.coroutines.flow.Flow observeRecentChannelsByKind(int limit, String kind) {
        // The parameter order is (limit, kind), but kind is bound first because its ? comes first
        // in the SQL.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isHidden = 0 ORDER BY rowid DESC LIMIT ?", 2);
        query.bindString(1, kind);
        query.bindLong(2, limit);
        // "playlists" is listed because the isActive subquery reads it; without it, toggling a
        // playlist's active flag would leave the flow stale.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels", "playlists"}, new ChannelListFinalizingCallable(this, query));
    }

    /**
     * Lists visible favourites of one kind across active playlists, grouped by playlistId and then
     * by sortIndex, capped at limit.
     */
    public final kotlinx.coroutines.flow.Flow observeFavoriteChannelsByKind(int limit, String kind) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isFavorite = 1 AND isHidden = 0 ORDER BY playlistId, sortIndex LIMIT ?", 2);
        query.bindString(1, kind);
        query.bindLong(2, limit);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels", "playlists"}, new ChannelListFinalizingCallable(this, query));
    }
    
    /**
     * Has no LIMIT, so each emission carries the whole visible list of that kind for the playlist.
     */
    public final kotlinx.coroutines.flow.Flow observeByPlaylistKind(long playlistId, String kind) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 0 ORDER BY sortIndex", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new ChannelListFinalizingCallable(this, query));
    }

    /**
     * The kind is fixed to "LIVE" but still bound as a parameter. The two table names passed are
     * exactly the tables the query reads, "playlists" through the active-playlist subquery.
     */
    public final ChannelPagingSource getLiveChannelsByCategoryQuery(String categoryName) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND categoryName = ? AND isHidden = 0 ORDER BY playlistId, sortIndex", 2);
        query.bindString(1, "LIVE");
        query.bindString(2, categoryName);
        return new ChannelPagingSource(this, query, __db, "channels", "playlists");
    }
    
    /**
     * Only "channels" is passed because this single-playlist query reads no other table.
     */
    public final ChannelListLiveData getLiveChannelsByPlaylist(long playlistId) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 0 ORDER BY sortIndex", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, "LIVE");
        return new ChannelListLiveData(this, query, __db, "channels");
    }
    
    /**
     * Covers every visible live channel of the active playlists, ordered by playlistId and then by
     * sortIndex, with no cap.
     */
    public final ChannelPagingSourceV2 getLiveChannels() {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND isHidden = 0 ORDER BY playlistId, sortIndex", 1);
        query.bindString(1, "LIVE");
        return new ChannelPagingSourceV2(this, query, __db, "channels", "playlists");
    }
    
    /**
     * Pins both the playlist and the category, so there is no subquery and "channels" is the only
     * table passed.
     */
    public final ChannelListQuery getLiveChannelsByPlaylistCategory(String categoryName, long playlistId) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND categoryName = ? AND isHidden = 0 ORDER BY sortIndex", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, "LIVE");
        query.bindString(3, categoryName);
        return new ChannelListQuery(this, query, __db, "channels");
    }
    
    /**
     * Runs CategoryFavoriteCallable with the flag value and uid inside a write transaction; that
     * callable performs the update itself.
     */
    public final Object setFlagByUid(String uid, boolean value, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new CategoryFavoriteCallable(this, value, uid), continuation);
    }
    
    /**
     * Runs SetChannelHiddenCallable for one uid in a write transaction; updateByUids below does
     * the same for a list through HideChannelsCallable.
     */
    public final Object updateByUid(String uid, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new SetChannelHiddenCallable(this, uid), continuation);
    }
    
    public final Object updateByUids(List uids, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new HideChannelsCallable(this, uids), continuation);
    }
    
    /**
     * Runs ExecuteUpdateCountCallable in a write transaction and takes no arguments.
     */
    public final Object clearFavorites(kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new ExecuteUpdateCountCallable(this), continuation);
    }
    
    /**
     * Counts include hidden channels, unlike the listing reads, so the count can exceed the rows
     * that getByPlaylistKind returns.
     */
    public final Object countByPlaylistAndKind(long playlistId, String kind, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels WHERE playlistId = ? AND kind = ?", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new FirstIntCallable(this, query), continuation);
    }
    
    /**
     * Counts every channel of the kind in active playlists, hidden ones included.
     */
    public final Object countActiveByKind(String kind, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ?", 1);
        query.bindString(1, kind);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new FirstIntCallable(this, query), continuation);
    }
    
    /**
     * Runs in a transaction, so a failed delete leaves every row of the playlist in place.
     */
    public final Object deleteByPlaylist(long playlistId, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new DeleteByPlaylistCallable(this, playlistId), continuation);
    }
    
    /**
     * Removes only the rows of the given kind, so channels of other kinds in the same playlist
     * remain.
     */
    public final Object deleteByPlaylistAndKind(long playlistId, String kind, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new DeleteChannelsByKindCallable(this, playlistId, kind), continuation);
    }
    
    /**
     * Unlike getFavoritesByPlaylist, this keeps hidden favourites and has no ORDER BY.
     */
    public final Object getFavoriteChannels(long playlistId, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND isFavorite = 1", 1);
        query.bindLong(1, playlistId); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * Reads uids of favourites from every playlist and kind, whether or not the playlist is
     * active.
     */
    public final Object getFavoriteUids(kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT uid FROM channels WHERE isFavorite = 1", 0);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new SingleColumnStringsCallable(this, query), continuation);
    }
    
    public final Object getFavoriteUidsByPlaylistKind(long playlistId, String kind, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT uid FROM channels WHERE playlistId = ? AND kind = ? AND isFavorite = 1", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new SingleColumnStringsCallable(this, query), continuation);
    }
    
    /**
     * Counts favourites in all playlists, hidden ones included.
     */
    public final Object countFavorites(kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels WHERE isFavorite = 1", 0);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new FirstIntCallable(this, query), continuation);
    }
    
    /**
     * LIMIT 1 with no ORDER BY: if several rows share the EPG id, which one comes back is not
     * fixed. Hidden rows can match.
     */
    public final Object findByEpgChannelId(long playlistId, String kind, String epgChannelId, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND epgChannelId = ? LIMIT 1", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindString(3, epgChannelId);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new SingleChannelQuery(this, query), continuation);
    }
    
    /**
     * Returns at most five exact-name matches, in no fixed order, hidden rows included.
     */
    public final Object findByName(long playlistId, String kind, String name, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND name = ? LIMIT 5", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindString(3, name);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    public final Object getByUid(String uid, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE uid = ?", 1);
        query.bindString(1, uid);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new SingleChannelQuery(this, query), continuation);
    }
    
    /**
     * Lists hidden channels of one playlist across all kinds.
     */
    public final Object getHiddenChannels(long playlistId, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND isHidden = 1", 1);
        query.bindLong(1, playlistId); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    public final Object getHiddenUids(kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT uid FROM channels WHERE isHidden = 1", 0);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new SingleColumnStringsCallable(this, query), continuation);
    }
    
    /**
     * Narrows getHiddenUids to one playlist and kind.
     */
    public final Object getHiddenUidsByPlaylistKind(long playlistId, String kind, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT uid FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 1", 2);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new SingleColumnStringsCallable(this, query), continuation);
    }
    
    /**
     * Has no kind filter, so channels of any kind sharing the categoryId are returned.
     */
    public final Object getByCategoryId(long playlistId, String categoryId, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND categoryId = ? AND isHidden = 0 ORDER BY sortIndex LIMIT ?", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, categoryId);
        query.bindLong(3, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * Matches the category by name rather than id, across active playlists, ordered by playlistId
     * and then by sortIndex.
     */
    public final Object getActiveByCategory(String kind, String categoryName, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND kind = ? AND categoryName = ? AND isHidden = 0 ORDER BY playlistId, sortIndex LIMIT ?", 3);
        query.bindString(1, kind);
        query.bindString(2, categoryName);
        query.bindLong(3, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    public final Object getByPlaylistKind(long playlistId, String kind, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 0 ORDER BY sortIndex LIMIT ?", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindLong(3, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }
    
    /**
     * The per-playlist form of searchByKind: the pattern is bound as given, so the caller supplies
     * the wildcards.
     */
    public final Object searchByPlaylistKind(long playlistId, String kind, String pattern, int limit, kotlin.coroutines.Continuation continuation) {
        TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND kind = ? AND isHidden = 0 AND name LIKE ? ORDER BY sortIndex LIMIT ?", 4);
        query.bindLong(1, playlistId);
        query.bindString(2, kind);
        query.bindString(3, pattern);
        query.bindLong(4, limit); CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, signal, new ChannelListCallable(this, query), continuation);
    }

    // Accessors under the names the callables and statements of this DAO use.
    public static androidx.room.RoomDatabase access$getDb$p(ChannelDaoImpl dao) {
        return dao.__db;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfSetHidden$p(ChannelDaoImpl dao) {
        return dao.setHiddenStatement;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfDeleteByPlaylistAndKind$p(ChannelDaoImpl dao) {
        return dao.deleteByPlaylistAndKindStatement;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfDeleteByPlaylist$p(ChannelDaoImpl dao) {
        return dao.deleteByPlaylistStatement;
    }

    public static androidx.room.SharedSQLiteStatement access$getPreparedStmtOfClearAllFavorites$p(ChannelDaoImpl dao) {
        return dao.clearFavoritesStatement;
    }

    public static androidx.room.EntityUpsertionAdapter access$getInsertionAdapterOfChannelEntity$p(ChannelDaoImpl dao) {
        return dao.__upsertionAdapterOfChannelEntity;
    }

    /**
     * Observes the one channel with this uid; the list is empty while no such row exists.
     */
    public final kotlinx.coroutines.flow.Flow observeByUid(String uid) {
        // Uses the same SQL as getByUid, but as a flow that re-emits on every channels change.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE uid = ?", 1);
        query.bindString(1, uid);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"channels"}, new ChannelListFinalizingCallable(this, query));
    }

    /**
     * Marks every channel whose uid is in the list as a favourite, in one statement.
     */
    public final Object setFavoritesByIds(List uids, kotlin.coroutines.Continuation continuation) {
        // The callable runs inside a write transaction, so it commits as a whole or rolls back.
        return androidx.room.CoroutinesRoom.execute(__db, true, new SetChannelsFavoriteCallable(this, uids), continuation);
    }
}
