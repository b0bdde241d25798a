/*
 * Describes the on-disk schema of a Room database for a media player and plugs it into the open
 * sequence run by RoomOpenHelper. A fresh file gets the seven entity tables, their indexes and the
 * identity row from createAllTables. Before migrations onPreMigrate runs, after them
 * onValidateSchema checks every table against the expected layout, and onOpen runs once the
 * connection is usable. The SQL in createAllTables and the TableInfo objects in onValidateSchema
 * describe the same schema, so a change to one must be mirrored in the other. The only state is
 * the database object given to the constructor, which onOpen fills in and whose callback lists the
 * hooks read.
 */
package com.telvivik.player.data.local;

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;


import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room delegate that owns the schema text and the validation rules. It keeps no state of its own
 * beyond the database reference, so each hook works only on the connection it is handed.
 */
public final class TelviVikSchemaDelegate extends RoomOpenHelper.Delegate {
  /**
   * Database instance whose callback lists are read by the hooks and whose connection and
   * invalidation tracker are set up in onOpen.
   */
  final TelviVikDatabase_Impl database;

  public TelviVikSchemaDelegate(final TelviVikDatabase_Impl database) {
    // Passes 7 to the base delegate as the schema version this class describes; changing the
    // tables without raising it leaves existing files at version 7 with a layout onValidateSchema
    // will reject.
    super(7);
    this.database = database;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase db) {
    // Every statement uses IF NOT EXISTS, so running this method on a file that already has some
    // tables creates only the missing ones and leaves existing rows untouched. The AUTOINCREMENT
    // id means SQLite never hands out an id again after its row is deleted.
    db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `password` TEXT, `epgUrl` TEXT, `userAgent` TEXT, `isActive` INTEGER NOT NULL, `autoUpdate` INTEGER NOT NULL, `expiresAtEpochSec` INTEGER, `lastUpdatedEpochSec` INTEGER)");
    // Channels are keyed by the text uid alone, so two rows with the same uid cannot exist even
    // under different playlistId values.
    db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`uid` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `streamId` TEXT NOT NULL, `number` INTEGER, `name` TEXT NOT NULL, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `epgChannelId` TEXT, `isFavorite` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `kind` TEXT NOT NULL, PRIMARY KEY(`uid`))");
    // The four indexes below must match the TableInfo.Index entries built for channels in
    // onValidateSchema, name for name and column for column, or validation fails.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_playlistId` ON `channels` (`playlistId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_categoryId` ON `channels` (`categoryId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_isFavorite` ON `channels` (`isFavorite`)");
    // Composite index ordered by playlistId first, so it can serve a filter on playlistId with
    // ordering by sortIndex, and also a filter on playlistId alone.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_playlistId_sortIndex` ON `channels` (`playlistId`, `sortIndex`)");
    // Three-column key: a row with playlistId 1, id "10" and kind "A" and another with playlistId
    // 1, id "10" and kind "B" are distinct rows, while a second insert of the first triple
    // conflicts.
    db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`playlistId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `channelCount` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `kind` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `id`, `kind`))");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_isFavorite` ON `categories` (`isFavorite`)");
    // Programs get a generated integer id, so nothing in the table itself stops two rows with the
    // same channel and start time.
    db.execSQL("CREATE TABLE IF NOT EXISTS `programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startEpochSec` INTEGER NOT NULL, `stopEpochSec` INTEGER NOT NULL)");
    // Leading epgChannelId then startEpochSec lets SQLite look up one channel's programs and scan
    // them in start-time order from a single index.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_programs_epgChannelId_startEpochSec` ON `programs` (`epgChannelId`, `startEpochSec`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_programs_playlistId` ON `programs` (`playlistId`)");
    // Of the seventeen columns, six may hold NULL (filePath, streamUrl, logoUrl, epgProgramId,
    // errorReason and username-like optional fields are absent here); every other column is NOT
    // NULL and needs a value on insert.
    db.execSQL("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelUid` TEXT NOT NULL, `channelName` TEXT NOT NULL, `title` TEXT NOT NULL, `startEpochSec` INTEGER NOT NULL, `stopEpochSec` INTEGER NOT NULL, `filePath` TEXT, `status` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `streamUrl` TEXT, `logoUrl` TEXT, `recordingType` TEXT NOT NULL, `epgProgramId` TEXT, `prePaddingSec` INTEGER NOT NULL, `postPaddingSec` INTEGER NOT NULL, `resumePositionMs` INTEGER NOT NULL, `errorReason` TEXT)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordings_status` ON `recordings` (`status`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordings_startEpochSec` ON `recordings` (`startEpochSec`)");
    // One progress row per uid; writing progress for a uid that already has a row conflicts on the
    // primary key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `watch_progress` (`uid` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAtSec` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_watch_progress_playlistId_updatedAtSec` ON `watch_progress` (`playlistId`, `updatedAtSec`)");
    // Apart from uid, status and fetchedAtSec, every column is nullable, so a row can exist with
    // only those three filled. rating is the only REAL column in the schema.
    db.execSQL("CREATE TABLE IF NOT EXISTS `movie_metadata` (`uid` TEXT NOT NULL, `status` TEXT NOT NULL, `fetchedAtSec` INTEGER NOT NULL, `imdbId` TEXT, `title` TEXT, `year` INTEGER, `runtimeSec` INTEGER, `rating` REAL, `voteCount` INTEGER, `genres` TEXT, `plot` TEXT, `posterUrl` TEXT, `backdropUrl` TEXT, `directors` TEXT, `writers` TEXT, `castNames` TEXT, `countries` TEXT, `languages` TEXT, PRIMARY KEY(`uid`))");
    // Room's bookkeeping table; it is created here but not dropped by dropAllTables.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed id keeps exactly one row even if creation runs again. The
    // stored string must equal the identity hash the open helper expects for this schema, so it
    // has to change whenever the schema does.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '537fb488f7b742948a328a301bb2abf9')");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase db) {
    // Drops the seven entity tables; SQLite removes each table's indexes with it.
    // room_master_table is left in place, so createAllTables can later overwrite its single row.
    db.execSQL("DROP TABLE IF EXISTS `playlists`");
    db.execSQL("DROP TABLE IF EXISTS `channels`");
    db.execSQL("DROP TABLE IF EXISTS `categories`");
    db.execSQL("DROP TABLE IF EXISTS `programs`");
    db.execSQL("DROP TABLE IF EXISTS `recordings`");
    db.execSQL("DROP TABLE IF EXISTS `watch_progress`");
    db.execSQL("DROP TABLE IF EXISTS `movie_metadata`");
    final List<? extends RoomDatabase.Callback> _callbacks = TelviVikDatabase_Impl.getCallbacks(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.getClass();
      }
    }
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase db) {
    final List<? extends RoomDatabase.Callback> _callbacks = TelviVikDatabase_Impl.getCallbacksView(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.getClass();
      }
    }
  }

  /**
   * Runs each time a connection is opened, after any creation, migration and validation have
   * finished.
   */
  @Override
  public void onOpen(final SupportSQLiteDatabase db) {
    // Records the connection on the database object first, so the tracker set up next and the
    // callbacks after it work against an object that already holds this connection.
    TelviVikDatabase_Impl.setDatabase(database, db);
    // Starts change tracking on this same connection before any callback runs, so callback work is
    // already tracked.
    database.initInvalidationTracker(db);
    // Callbacks are notified last and in list order; a null list means none were registered and
    // the loop is skipped.
    final List<? extends RoomDatabase.Callback> _callbacks = TelviVikDatabase_Impl.getCallbacksList(database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(db);
      }
    }
  }

  @Override
  public void onPreMigrate(final SupportSQLiteDatabase db) {
    // Removes the sync triggers Room keeps for FTS tables before migrations alter tables, so
    // migration steps do not run into those triggers.
    DBUtil.dropFtsSyncTriggers(db);
  }

  /**
   * Called after migrations; a result with false makes the open fail with the returned message,
   * while true with a null message lets the open go on.
   */
  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
    // Builds the expected layout of each table, reads the actual one with TableInfo.read and
    // compares them with equals. The first table that differs ends the check, so the returned
    // message names one table only, and tables after it are not examined.
    final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(12);
    // In every TableInfo.Column here, the fourth argument follows the column's place in the primary key:
    // 1 for a single-column key, 1 to 3 for the categories key, 0 for other columns. The boolean
    // is true exactly for the columns declared NOT NULL in a.
    _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsPlaylists.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
    _columnsPlaylists.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    _columnsPlaylists.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
    _columnsPlaylists.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
    _columnsPlaylists.put("epgUrl", new TableInfo.Column("epgUrl", "TEXT", false, 0, null, 1));
    _columnsPlaylists.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, 1));
    _columnsPlaylists.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
    _columnsPlaylists.put("autoUpdate", new TableInfo.Column("autoUpdate", "INTEGER", true, 0, null, 1));
    _columnsPlaylists.put("expiresAtEpochSec", new TableInfo.Column("expiresAtEpochSec", "INTEGER", false, 0, null, 1));
    _columnsPlaylists.put("lastUpdatedEpochSec", new TableInfo.Column("lastUpdatedEpochSec", "INTEGER", false, 0, null, 1));
    // No foreign keys are declared for any table, so each table's set stays empty, and the table
    // read from disk must also have none for equals to pass.
    final HashSet _foreignKeysPlaylists = new HashSet(0);
    // playlists has no indexes in createAllTables, so an empty set is expected; any extra index on
    // disk would make the comparison fail.
    final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
    // Reads the live columns, foreign keys and indexes of the table from the connection, which is
    // what the expected TableInfo is compared against.
    final TableInfo _existingPlaylists = TableInfo.read(db, "playlists");
    if (!_infoPlaylists.equals(_existingPlaylists)) {
      // Message format, e.g. for playlists: the table name, the entity class in parentheses, then
      // " Expected:" with the built TableInfo and " Found:" with the one read from disk, each on
      // its own lines.
      return new RoomOpenHelper.ValidationResult(false, "playlists(com.telvivik.player.data.local.entity.PlaylistEntity).\n Expected:\n" + _infoPlaylists + "\n"
              + " Found:\n" + _existingPlaylists);
    }
    // The HashMap capacity equals the column count (14 here); adding a column means a put here
    // plus the matching column in the CREATE TABLE, or validation fails after migration.
    final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(14);
    _columnsChannels.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
    _columnsChannels.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, 1));
    _columnsChannels.put("streamId", new TableInfo.Column("streamId", "TEXT", true, 0, null, 1));
    _columnsChannels.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, 1));
    _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsChannels.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
    _columnsChannels.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, 1));
    _columnsChannels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
    _columnsChannels.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
    _columnsChannels.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
    _columnsChannels.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
    _columnsChannels.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
    _columnsChannels.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, 1));
    _columnsChannels.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, 1));
    final HashSet _foreignKeysChannels = new HashSet(0);
    // Each TableInfo.Index takes the index name, false because none is UNIQUE, the column list and
    // one "ASC" per column, so the two lists must have the same length.
    final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(4);
    _indicesChannels.add(new TableInfo.Index("index_channels_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
    _indicesChannels.add(new TableInfo.Index("index_channels_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
    _indicesChannels.add(new TableInfo.Index("index_channels_isFavorite", false, Arrays.asList("isFavorite"), Arrays.asList("ASC")));
    // Two columns with two orders, in the same sequence as the CREATE INDEX statement; swapping
    // playlistId and sortIndex here would no longer match the index on disk.
    _indicesChannels.add(new TableInfo.Index("index_channels_playlistId_sortIndex", false, Arrays.asList("playlistId", "sortIndex"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
    final TableInfo _existingChannels = TableInfo.read(db, "channels");
    if (!_infoChannels.equals(_existingChannels)) {
      return new RoomOpenHelper.ValidationResult(false, "channels(com.telvivik.player.data.local.entity.ChannelEntity).\n Expected:\n" + _infoChannels + "\n"
              + " Found:\n" + _existingChannels);
    }
    final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(7);
    // Key positions follow the order of the PRIMARY KEY clause: playlistId 1, id 2, kind 3;
    // reordering the clause changes these numbers.
    _columnsCategories.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, 1));
    _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
    _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsCategories.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, 1));
    _columnsCategories.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
    // kind is the third key column even though it is declared after name, channelCount and
    // isLocked in the table.
    _columnsCategories.put("kind", new TableInfo.Column("kind", "TEXT", true, 3, null, 1));
    _columnsCategories.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysCategories = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(1);
    // One non-unique index, matching index_categories_isFavorite created in createAllTables.
    _indicesCategories.add(new TableInfo.Index("index_categories_isFavorite", false, Arrays.asList("isFavorite"), Arrays.asList("ASC")));
    final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
    final TableInfo _existingCategories = TableInfo.read(db, "categories");
    if (!_infoCategories.equals(_existingCategories)) {
      return new RoomOpenHelper.ValidationResult(false, "categories(com.telvivik.player.data.local.entity.CategoryEntity).\n Expected:\n" + _infoCategories + "\n"
              + " Found:\n" + _existingCategories);
    }
    // Seven columns with only description nullable; id is key position 1.
    final HashMap<String, TableInfo.Column> _columnsPrograms = new HashMap<String, TableInfo.Column>(7);
    _columnsPrograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsPrograms.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, 1));
    _columnsPrograms.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", true, 0, null, 1));
    _columnsPrograms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsPrograms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
    _columnsPrograms.put("startEpochSec", new TableInfo.Column("startEpochSec", "INTEGER", true, 0, null, 1));
    _columnsPrograms.put("stopEpochSec", new TableInfo.Column("stopEpochSec", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysPrograms = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesPrograms = new HashSet<TableInfo.Index>(2);
    // Column order here must stay epgChannelId then startEpochSec to match the composite index on
    // disk.
    _indicesPrograms.add(new TableInfo.Index("index_programs_epgChannelId_startEpochSec", false, Arrays.asList("epgChannelId", "startEpochSec"), Arrays.asList("ASC", "ASC")));
    _indicesPrograms.add(new TableInfo.Index("index_programs_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
    final TableInfo _infoPrograms = new TableInfo("programs", _columnsPrograms, _foreignKeysPrograms, _indicesPrograms);
    final TableInfo _existingPrograms = TableInfo.read(db, "programs");
    if (!_infoPrograms.equals(_existingPrograms)) {
      return new RoomOpenHelper.ValidationResult(false, "programs(com.telvivik.player.data.local.entity.ProgramEntity).\n Expected:\n" + _infoPrograms + "\n"
              + " Found:\n" + _existingPrograms);
    }
    // Capacity 17 matches the seventeen recordings columns put below.
    final HashMap<String, TableInfo.Column> _columnsRecordings = new HashMap<String, TableInfo.Column>(17);
    _columnsRecordings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsRecordings.put("channelUid", new TableInfo.Column("channelUid", "TEXT", true, 0, null, 1));
    _columnsRecordings.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
    _columnsRecordings.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsRecordings.put("startEpochSec", new TableInfo.Column("startEpochSec", "INTEGER", true, 0, null, 1));
    _columnsRecordings.put("stopEpochSec", new TableInfo.Column("stopEpochSec", "INTEGER", true, 0, null, 1));
    _columnsRecordings.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
    _columnsRecordings.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
    _columnsRecordings.put("sizeBytes", new TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, 1));
    _columnsRecordings.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0, null, 1));
    _columnsRecordings.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
    _columnsRecordings.put("recordingType", new TableInfo.Column("recordingType", "TEXT", true, 0, null, 1));
    _columnsRecordings.put("epgProgramId", new TableInfo.Column("epgProgramId", "TEXT", false, 0, null, 1));
    _columnsRecordings.put("prePaddingSec", new TableInfo.Column("prePaddingSec", "INTEGER", true, 0, null, 1));
    _columnsRecordings.put("postPaddingSec", new TableInfo.Column("postPaddingSec", "INTEGER", true, 0, null, 1));
    _columnsRecordings.put("resumePositionMs", new TableInfo.Column("resumePositionMs", "INTEGER", true, 0, null, 1));
    _columnsRecordings.put("errorReason", new TableInfo.Column("errorReason", "TEXT", false, 0, null, 1));
    final HashSet _foreignKeysRecordings = new HashSet(0);
    // Two single-column indexes, on status and on startEpochSec, matching the two created for
    // recordings.
    final HashSet<TableInfo.Index> _indicesRecordings = new HashSet<TableInfo.Index>(2);
    _indicesRecordings.add(new TableInfo.Index("index_recordings_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
    _indicesRecordings.add(new TableInfo.Index("index_recordings_startEpochSec", false, Arrays.asList("startEpochSec"), Arrays.asList("ASC")));
    final TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
    final TableInfo _existingRecordings = TableInfo.read(db, "recordings");
    if (!_infoRecordings.equals(_existingRecordings)) {
      return new RoomOpenHelper.ValidationResult(false, "recordings(com.telvivik.player.data.local.entity.RecordingEntity).\n Expected:\n" + _infoRecordings + "\n"
              + " Found:\n" + _existingRecordings);
    }
    // Five columns, all NOT NULL, with uid as the only key column.
    final HashMap<String, TableInfo.Column> _columnsWatchProgress = new HashMap<String, TableInfo.Column>(5);
    _columnsWatchProgress.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
    _columnsWatchProgress.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, 1));
    _columnsWatchProgress.put("positionMs", new TableInfo.Column("positionMs", "INTEGER", true, 0, null, 1));
    _columnsWatchProgress.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, 1));
    _columnsWatchProgress.put("updatedAtSec", new TableInfo.Column("updatedAtSec", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysWatchProgress = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesWatchProgress = new HashSet<TableInfo.Index>(1);
    // Composite index on playlistId then updatedAtSec, in the same order as its CREATE INDEX.
    _indicesWatchProgress.add(new TableInfo.Index("index_watch_progress_playlistId_updatedAtSec", false, Arrays.asList("playlistId", "updatedAtSec"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoWatchProgress = new TableInfo("watch_progress", _columnsWatchProgress, _foreignKeysWatchProgress, _indicesWatchProgress);
    final TableInfo _existingWatchProgress = TableInfo.read(db, "watch_progress");
    if (!_infoWatchProgress.equals(_existingWatchProgress)) {
      return new RoomOpenHelper.ValidationResult(false, "watch_progress(com.telvivik.player.data.local.entity.WatchProgressEntity).\n Expected:\n" + _infoWatchProgress + "\n"
              + " Found:\n" + _existingWatchProgress);
    }
    // Capacity 18 matches the eighteen movie_metadata columns; only uid, status and fetchedAtSec
    // are NOT NULL.
    final HashMap<String, TableInfo.Column> _columnsMovieMetadata = new HashMap<String, TableInfo.Column>(18);
    _columnsMovieMetadata.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
    _columnsMovieMetadata.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
    _columnsMovieMetadata.put("fetchedAtSec", new TableInfo.Column("fetchedAtSec", "INTEGER", true, 0, null, 1));
    _columnsMovieMetadata.put("imdbId", new TableInfo.Column("imdbId", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
    _columnsMovieMetadata.put("runtimeSec", new TableInfo.Column("runtimeSec", "INTEGER", false, 0, null, 1));
    // Expected type REAL, the only floating-point column checked in this method.
    _columnsMovieMetadata.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
    _columnsMovieMetadata.put("voteCount", new TableInfo.Column("voteCount", "INTEGER", false, 0, null, 1));
    _columnsMovieMetadata.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("backdropUrl", new TableInfo.Column("backdropUrl", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("directors", new TableInfo.Column("directors", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("writers", new TableInfo.Column("writers", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("castNames", new TableInfo.Column("castNames", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("countries", new TableInfo.Column("countries", "TEXT", false, 0, null, 1));
    _columnsMovieMetadata.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, 1));
    final HashSet _foreignKeysMovieMetadata = new HashSet(0);
    // movie_metadata has no indexes, so the table on disk must have none either.
    final HashSet<TableInfo.Index> _indicesMovieMetadata = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoMovieMetadata = new TableInfo("movie_metadata", _columnsMovieMetadata, _foreignKeysMovieMetadata, _indicesMovieMetadata);
    final TableInfo _existingMovieMetadata = TableInfo.read(db, "movie_metadata");
    if (!_infoMovieMetadata.equals(_existingMovieMetadata)) {
      return new RoomOpenHelper.ValidationResult(false, "movie_metadata(com.telvivik.player.data.local.entity.MovieMetadataEntity).\n Expected:\n" + _infoMovieMetadata + "\n"
              + " Found:\n" + _existingMovieMetadata);
    }
    // Reached only when all seven tables matched; the null message means there is nothing to
    // report.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
