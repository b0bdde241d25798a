package com.telvivik.player.data.local;

import schema.AspectRatio;
import schema.BufferProfile;
import schema.TableColumn;

import androidx.room.C_2;
import androidx.room.D_2;

import app.events.DatabaseCallback;
import sqlite.SqlDatabase;
import ui.compat.ConstraintMath;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds the complete schema as SQL in a, drops it in b, and in f checks an opened database table
 * by table against the same layout. Any change to a table in a must be made again in f, or f
 * reports a mismatch.
 */
public final class TelviVikSchemaDelegate extends C_2 {
  final TelviVikDatabase_Impl database;

  public TelviVikSchemaDelegate(final TelviVikDatabase_Impl database) {
    super(7);
    this.database = database;
  }

  @Override
  public void a(final SqlDatabase db) {
    // Every statement uses IF NOT EXISTS, so running this on a database that already has some of
    // these tables skips them instead of failing. Index names here must match the names listed in
    // f exactly.
    db.execSql("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `password` TEXT, `epgUrl` TEXT, `userAgent` TEXT, `isActive` INTEGER NOT NULL, `autoUpdate` INTEGER NOT NULL, `expiresAtEpochSec` INTEGER, `lastUpdatedEpochSec` INTEGER)");
    // uid is the only key. streamId is not unique, so two rows may share a streamId as long as
    // their uid differs.
    db.execSql("CREATE TABLE IF NOT EXISTS `channels` (`uid` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `streamId` TEXT NOT NULL, `number` INTEGER, `name` TEXT NOT NULL, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `epgChannelId` TEXT, `isFavorite` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `kind` TEXT NOT NULL, PRIMARY KEY(`uid`))");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_channels_playlistId` ON `channels` (`playlistId`)");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_channels_categoryId` ON `channels` (`categoryId`)");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_channels_isFavorite` ON `channels` (`isFavorite`)");
    // Column order matters for a composite index. (playlistId, sortIndex) serves lookups by
    // playlistId ordered by sortIndex. f lists the columns in the same order.
    db.execSql("CREATE INDEX IF NOT EXISTS `index_channels_playlistId_sortIndex` ON `channels` (`playlistId`, `sortIndex`)");
    // The key spans three columns, so the same category id may repeat across playlists and kinds.
    // A row that repeats all three values conflicts with the existing row.
    db.execSql("CREATE TABLE IF NOT EXISTS `categories` (`playlistId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `channelCount` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `kind` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `id`, `kind`))");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_categories_isFavorite` ON `categories` (`isFavorite`)");
    // Nothing makes (epgChannelId, startEpochSec) unique. Inserting the same programme twice
    // therefore leaves two rows with different ids.
    db.execSql("CREATE TABLE IF NOT EXISTS `programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startEpochSec` INTEGER NOT NULL, `stopEpochSec` INTEGER NOT NULL)");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_programs_epgChannelId_startEpochSec` ON `programs` (`epgChannelId`, `startEpochSec`)");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_programs_playlistId` ON `programs` (`playlistId`)");
    // No column declares a DEFAULT. Every NOT NULL column, including the padding and
    // resumePositionMs fields, must be given a value on insert.
    db.execSql("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelUid` TEXT NOT NULL, `channelName` TEXT NOT NULL, `title` TEXT NOT NULL, `startEpochSec` INTEGER NOT NULL, `stopEpochSec` INTEGER NOT NULL, `filePath` TEXT, `status` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `streamUrl` TEXT, `logoUrl` TEXT, `recordingType` TEXT NOT NULL, `epgProgramId` TEXT, `prePaddingSec` INTEGER NOT NULL, `postPaddingSec` INTEGER NOT NULL, `resumePositionMs` INTEGER NOT NULL, `errorReason` TEXT)");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_recordings_status` ON `recordings` (`status`)");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_recordings_startEpochSec` ON `recordings` (`startEpochSec`)");
    // Keyed by uid alone, so each uid has one progress row whichever playlist it came from. A
    // second write for the same uid has to replace or update that row.
    db.execSql("CREATE TABLE IF NOT EXISTS `watch_progress` (`uid` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAtSec` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
    db.execSql("CREATE INDEX IF NOT EXISTS `index_watch_progress_playlistId_updatedAtSec` ON `watch_progress` (`playlistId`, `updatedAtSec`)");
    db.execSql("CREATE TABLE IF NOT EXISTS `movie_metadata` (`uid` TEXT NOT NULL, `status` TEXT NOT NULL, `fetchedAtSec` INTEGER NOT NULL, `imdbId` TEXT, `title` TEXT, `year` INTEGER, `runtimeSec` INTEGER, `rating` REAL, `voteCount` INTEGER, `genres` TEXT, `plot` TEXT, `posterUrl` TEXT, `backdropUrl` TEXT, `directors` TEXT, `writers` TEXT, `castNames` TEXT, `countries` TEXT, `languages` TEXT, PRIMARY KEY(`uid`))");
    // INSERT OR REPLACE on the fixed id 42 keeps a single row in room_master_table, even when this
    // method runs again.
    db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '537fb488f7b742948a328a301bb2abf9')");
  }

  @Override
  public void b(final SqlDatabase db) {
    // Only the seven data tables are dropped. room_master_table and its row stay. IF EXISTS lets
    // this run on a database where some tables were never created.
    db.execSql("DROP TABLE IF EXISTS `playlists`");
    db.execSql("DROP TABLE IF EXISTS `channels`");
    db.execSql("DROP TABLE IF EXISTS `categories`");
    db.execSql("DROP TABLE IF EXISTS `programs`");
    db.execSql("DROP TABLE IF EXISTS `recordings`");
    db.execSql("DROP TABLE IF EXISTS `watch_progress`");
    db.execSql("DROP TABLE IF EXISTS `movie_metadata`");
    // An empty or null callback list is allowed. The null check skips the loop.
    final List<? extends DatabaseCallback> _callbacks = TelviVikDatabase_Impl.getCallbacks(database);
    if (_callbacks != null) {
      for (DatabaseCallback _callback : _callbacks) {
        _callback.getClass();
      }
    }
  }

  @Override
  public void c() {
    final List<? extends DatabaseCallback> _callbacks = TelviVikDatabase_Impl.getCallbacksView(database);
    if (_callbacks != null) {
      for (DatabaseCallback _callback : _callbacks) {
        _callback.getClass();
      }
    }
  }

  @Override
  public void d(final SqlDatabase db) {
    // The handle is stored and tracking is started before any callback runs, so onOpen always sees
    // a database this object already holds.
    TelviVikDatabase_Impl.setDatabase(database, db);
    database.initInvalidationTracker(db);
    final List<? extends DatabaseCallback> _callbacks = TelviVikDatabase_Impl.getCallbacksList(database);
    if (_callbacks != null) {
      for (DatabaseCallback _callback : _callbacks) {
        _callback.onOpen(db);
      }
    }
  }

  @Override
  public void e(final SqlDatabase db) {
    ConstraintMath.prepareForMigration(db);
  }

  @Override
  public D_2 f(final SqlDatabase db) {
    // Builds the expected layout of each table, reads the actual one with BufferProfile.read and
    // compares them with equals. The first table that differs ends the check, so the returned
    // message names one table only, and tables after it are not examined.
    final HashMap<String, TableColumn> _columnsPlaylists = new HashMap<String, TableColumn>(12);
    // In every TableColumn here, the first argument follows the column's place in the primary key:
    // 1 for a single-column key, 1 to 3 for the categories key, 0 for other columns. The boolean
    // is true exactly for the columns declared NOT NULL in a.
    _columnsPlaylists.put("id", new TableColumn(1, "id", "INTEGER", null, true, 1));
    _columnsPlaylists.put("name", new TableColumn(0, "name", "TEXT", null, true, 1));
    _columnsPlaylists.put("type", new TableColumn(0, "type", "TEXT", null, true, 1));
    _columnsPlaylists.put("url", new TableColumn(0, "url", "TEXT", null, true, 1));
    _columnsPlaylists.put("username", new TableColumn(0, "username", "TEXT", null, false, 1));
    _columnsPlaylists.put("password", new TableColumn(0, "password", "TEXT", null, false, 1));
    _columnsPlaylists.put("epgUrl", new TableColumn(0, "epgUrl", "TEXT", null, false, 1));
    _columnsPlaylists.put("userAgent", new TableColumn(0, "userAgent", "TEXT", null, false, 1));
    _columnsPlaylists.put("isActive", new TableColumn(0, "isActive", "INTEGER", null, true, 1));
    _columnsPlaylists.put("autoUpdate", new TableColumn(0, "autoUpdate", "INTEGER", null, true, 1));
    _columnsPlaylists.put("expiresAtEpochSec", new TableColumn(0, "expiresAtEpochSec", "INTEGER", null, false, 1));
    _columnsPlaylists.put("lastUpdatedEpochSec", new TableColumn(0, "lastUpdatedEpochSec", "INTEGER", null, false, 1));
    // No table in a declares a foreign key, so every foreign-key set is empty. channels.playlistId
    // and the other playlistId columns are not enforced against playlists.
    final HashSet _foreignKeysPlaylists = new HashSet(0);
    // No index is created on playlists in a, so the expected index set is empty. Adding one there
    // means adding it here as well.
    final HashSet<AspectRatio> _indicesPlaylists = new HashSet<AspectRatio>(0);
    final BufferProfile _infoPlaylists = new BufferProfile("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
    final BufferProfile _existingPlaylists = BufferProfile.read(db, "playlists");
    if (!_infoPlaylists.equals(_existingPlaylists)) {
      // The message carries the expected and the found layout side by side, so a mismatch can be
      // read off without opening the database.
      return new D_2("playlists(com.telvivik.player.data.local.entity.PlaylistEntity).\n Expected:\n" + _infoPlaylists + "\n"
              + " Found:\n" + _existingPlaylists, false);
    }
    final HashMap<String, TableColumn> _columnsChannels = new HashMap<String, TableColumn>(14);
    _columnsChannels.put("uid", new TableColumn(1, "uid", "TEXT", null, true, 1));
    _columnsChannels.put("playlistId", new TableColumn(0, "playlistId", "INTEGER", null, true, 1));
    _columnsChannels.put("streamId", new TableColumn(0, "streamId", "TEXT", null, true, 1));
    _columnsChannels.put("number", new TableColumn(0, "number", "INTEGER", null, false, 1));
    _columnsChannels.put("name", new TableColumn(0, "name", "TEXT", null, true, 1));
    _columnsChannels.put("logoUrl", new TableColumn(0, "logoUrl", "TEXT", null, false, 1));
    _columnsChannels.put("streamUrl", new TableColumn(0, "streamUrl", "TEXT", null, true, 1));
    _columnsChannels.put("categoryId", new TableColumn(0, "categoryId", "TEXT", null, false, 1));
    _columnsChannels.put("categoryName", new TableColumn(0, "categoryName", "TEXT", null, false, 1));
    _columnsChannels.put("epgChannelId", new TableColumn(0, "epgChannelId", "TEXT", null, false, 1));
    _columnsChannels.put("isFavorite", new TableColumn(0, "isFavorite", "INTEGER", null, true, 1));
    _columnsChannels.put("isHidden", new TableColumn(0, "isHidden", "INTEGER", null, true, 1));
    _columnsChannels.put("sortIndex", new TableColumn(0, "sortIndex", "INTEGER", null, true, 1));
    _columnsChannels.put("kind", new TableColumn(0, "kind", "TEXT", null, true, 1));
    final HashSet _foreignKeysChannels = new HashSet(0);
    // These four entries mirror the four CREATE INDEX statements for channels: same names, not
    // unique, each column ascending.
    final HashSet<AspectRatio> _indicesChannels = new HashSet<AspectRatio>(4);
    _indicesChannels.add(new AspectRatio("index_channels_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
    _indicesChannels.add(new AspectRatio("index_channels_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
    _indicesChannels.add(new AspectRatio("index_channels_isFavorite", false, Arrays.asList("isFavorite"), Arrays.asList("ASC")));
    _indicesChannels.add(new AspectRatio("index_channels_playlistId_sortIndex", false, Arrays.asList("playlistId", "sortIndex"), Arrays.asList("ASC", "ASC")));
    final BufferProfile _infoChannels = new BufferProfile("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
    final BufferProfile _existingChannels = BufferProfile.read(db, "channels");
    if (!_infoChannels.equals(_existingChannels)) {
      return new D_2("channels(com.telvivik.player.data.local.entity.ChannelEntity).\n Expected:\n" + _infoChannels + "\n"
              + " Found:\n" + _existingChannels, false);
    }
    final HashMap<String, TableColumn> _columnsCategories = new HashMap<String, TableColumn>(7);
    // Key positions 1, 2 and 3 follow the PRIMARY KEY(playlistId, id, kind) order in a. Swapping
    // them would no longer match the table as created.
    _columnsCategories.put("playlistId", new TableColumn(1, "playlistId", "INTEGER", null, true, 1));
    _columnsCategories.put("id", new TableColumn(2, "id", "TEXT", null, true, 1));
    _columnsCategories.put("name", new TableColumn(0, "name", "TEXT", null, true, 1));
    _columnsCategories.put("channelCount", new TableColumn(0, "channelCount", "INTEGER", null, true, 1));
    _columnsCategories.put("isLocked", new TableColumn(0, "isLocked", "INTEGER", null, true, 1));
    _columnsCategories.put("kind", new TableColumn(3, "kind", "TEXT", null, true, 1));
    _columnsCategories.put("isFavorite", new TableColumn(0, "isFavorite", "INTEGER", null, true, 1));
    final HashSet _foreignKeysCategories = new HashSet(0);
    final HashSet<AspectRatio> _indicesCategories = new HashSet<AspectRatio>(1);
    _indicesCategories.add(new AspectRatio("index_categories_isFavorite", false, Arrays.asList("isFavorite"), Arrays.asList("ASC")));
    final BufferProfile _infoCategories = new BufferProfile("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
    final BufferProfile _existingCategories = BufferProfile.read(db, "categories");
    if (!_infoCategories.equals(_existingCategories)) {
      return new D_2("categories(com.telvivik.player.data.local.entity.CategoryEntity).\n Expected:\n" + _infoCategories + "\n"
              + " Found:\n" + _existingCategories, false);
    }
    final HashMap<String, TableColumn> _columnsPrograms = new HashMap<String, TableColumn>(7);
    _columnsPrograms.put("id", new TableColumn(1, "id", "INTEGER", null, true, 1));
    _columnsPrograms.put("playlistId", new TableColumn(0, "playlistId", "INTEGER", null, true, 1));
    _columnsPrograms.put("epgChannelId", new TableColumn(0, "epgChannelId", "TEXT", null, true, 1));
    _columnsPrograms.put("title", new TableColumn(0, "title", "TEXT", null, true, 1));
    _columnsPrograms.put("description", new TableColumn(0, "description", "TEXT", null, false, 1));
    _columnsPrograms.put("startEpochSec", new TableColumn(0, "startEpochSec", "INTEGER", null, true, 1));
    _columnsPrograms.put("stopEpochSec", new TableColumn(0, "stopEpochSec", "INTEGER", null, true, 1));
    final HashSet _foreignKeysPrograms = new HashSet(0);
    final HashSet<AspectRatio> _indicesPrograms = new HashSet<AspectRatio>(2);
    // Two-column index with epgChannelId first, matching the CREATE INDEX in a.
    _indicesPrograms.add(new AspectRatio("index_programs_epgChannelId_startEpochSec", false, Arrays.asList("epgChannelId", "startEpochSec"), Arrays.asList("ASC", "ASC")));
    _indicesPrograms.add(new AspectRatio("index_programs_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
    final BufferProfile _infoPrograms = new BufferProfile("programs", _columnsPrograms, _foreignKeysPrograms, _indicesPrograms);
    final BufferProfile _existingPrograms = BufferProfile.read(db, "programs");
    if (!_infoPrograms.equals(_existingPrograms)) {
      return new D_2("programs(com.telvivik.player.data.local.entity.ProgramEntity).\n Expected:\n" + _infoPrograms + "\n"
              + " Found:\n" + _existingPrograms, false);
    }
    final HashMap<String, TableColumn> _columnsRecordings = new HashMap<String, TableColumn>(17);
    _columnsRecordings.put("id", new TableColumn(1, "id", "INTEGER", null, true, 1));
    _columnsRecordings.put("channelUid", new TableColumn(0, "channelUid", "TEXT", null, true, 1));
    _columnsRecordings.put("channelName", new TableColumn(0, "channelName", "TEXT", null, true, 1));
    _columnsRecordings.put("title", new TableColumn(0, "title", "TEXT", null, true, 1));
    _columnsRecordings.put("startEpochSec", new TableColumn(0, "startEpochSec", "INTEGER", null, true, 1));
    _columnsRecordings.put("stopEpochSec", new TableColumn(0, "stopEpochSec", "INTEGER", null, true, 1));
    _columnsRecordings.put("filePath", new TableColumn(0, "filePath", "TEXT", null, false, 1));
    _columnsRecordings.put("status", new TableColumn(0, "status", "TEXT", null, true, 1));
    _columnsRecordings.put("sizeBytes", new TableColumn(0, "sizeBytes", "INTEGER", null, true, 1));
    _columnsRecordings.put("streamUrl", new TableColumn(0, "streamUrl", "TEXT", null, false, 1));
    _columnsRecordings.put("logoUrl", new TableColumn(0, "logoUrl", "TEXT", null, false, 1));
    _columnsRecordings.put("recordingType", new TableColumn(0, "recordingType", "TEXT", null, true, 1));
    _columnsRecordings.put("epgProgramId", new TableColumn(0, "epgProgramId", "TEXT", null, false, 1));
    _columnsRecordings.put("prePaddingSec", new TableColumn(0, "prePaddingSec", "INTEGER", null, true, 1));
    _columnsRecordings.put("postPaddingSec", new TableColumn(0, "postPaddingSec", "INTEGER", null, true, 1));
    _columnsRecordings.put("resumePositionMs", new TableColumn(0, "resumePositionMs", "INTEGER", null, true, 1));
    _columnsRecordings.put("errorReason", new TableColumn(0, "errorReason", "TEXT", null, false, 1));
    final HashSet _foreignKeysRecordings = new HashSet(0);
    final HashSet<AspectRatio> _indicesRecordings = new HashSet<AspectRatio>(2);
    _indicesRecordings.add(new AspectRatio("index_recordings_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
    _indicesRecordings.add(new AspectRatio("index_recordings_startEpochSec", false, Arrays.asList("startEpochSec"), Arrays.asList("ASC")));
    final BufferProfile _infoRecordings = new BufferProfile("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
    final BufferProfile _existingRecordings = BufferProfile.read(db, "recordings");
    if (!_infoRecordings.equals(_existingRecordings)) {
      return new D_2("recordings(com.telvivik.player.data.local.entity.RecordingEntity).\n Expected:\n" + _infoRecordings + "\n"
              + " Found:\n" + _existingRecordings, false);
    }
    final HashMap<String, TableColumn> _columnsWatchProgress = new HashMap<String, TableColumn>(5);
    _columnsWatchProgress.put("uid", new TableColumn(1, "uid", "TEXT", null, true, 1));
    _columnsWatchProgress.put("playlistId", new TableColumn(0, "playlistId", "INTEGER", null, true, 1));
    _columnsWatchProgress.put("positionMs", new TableColumn(0, "positionMs", "INTEGER", null, true, 1));
    _columnsWatchProgress.put("durationMs", new TableColumn(0, "durationMs", "INTEGER", null, true, 1));
    _columnsWatchProgress.put("updatedAtSec", new TableColumn(0, "updatedAtSec", "INTEGER", null, true, 1));
    final HashSet _foreignKeysWatchProgress = new HashSet(0);
    final HashSet<AspectRatio> _indicesWatchProgress = new HashSet<AspectRatio>(1);
    _indicesWatchProgress.add(new AspectRatio("index_watch_progress_playlistId_updatedAtSec", false, Arrays.asList("playlistId", "updatedAtSec"), Arrays.asList("ASC", "ASC")));
    final BufferProfile _infoWatchProgress = new BufferProfile("watch_progress", _columnsWatchProgress, _foreignKeysWatchProgress, _indicesWatchProgress);
    final BufferProfile _existingWatchProgress = BufferProfile.read(db, "watch_progress");
    if (!_infoWatchProgress.equals(_existingWatchProgress)) {
      return new D_2("watch_progress(com.telvivik.player.data.local.entity.WatchProgressEntity).\n Expected:\n" + _infoWatchProgress + "\n"
              + " Found:\n" + _existingWatchProgress, false);
    }
    // Only uid, status and fetchedAtSec are required. Every other field may be null, so a row can
    // record a status with no details filled in.
    final HashMap<String, TableColumn> _columnsMovieMetadata = new HashMap<String, TableColumn>(18);
    _columnsMovieMetadata.put("uid", new TableColumn(1, "uid", "TEXT", null, true, 1));
    _columnsMovieMetadata.put("status", new TableColumn(0, "status", "TEXT", null, true, 1));
    _columnsMovieMetadata.put("fetchedAtSec", new TableColumn(0, "fetchedAtSec", "INTEGER", null, true, 1));
    _columnsMovieMetadata.put("imdbId", new TableColumn(0, "imdbId", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("title", new TableColumn(0, "title", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("year", new TableColumn(0, "year", "INTEGER", null, false, 1));
    _columnsMovieMetadata.put("runtimeSec", new TableColumn(0, "runtimeSec", "INTEGER", null, false, 1));
    _columnsMovieMetadata.put("rating", new TableColumn(0, "rating", "REAL", null, false, 1));
    _columnsMovieMetadata.put("voteCount", new TableColumn(0, "voteCount", "INTEGER", null, false, 1));
    _columnsMovieMetadata.put("genres", new TableColumn(0, "genres", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("plot", new TableColumn(0, "plot", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("posterUrl", new TableColumn(0, "posterUrl", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("backdropUrl", new TableColumn(0, "backdropUrl", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("directors", new TableColumn(0, "directors", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("writers", new TableColumn(0, "writers", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("castNames", new TableColumn(0, "castNames", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("countries", new TableColumn(0, "countries", "TEXT", null, false, 1));
    _columnsMovieMetadata.put("languages", new TableColumn(0, "languages", "TEXT", null, false, 1));
    final HashSet _foreignKeysMovieMetadata = new HashSet(0);
    final HashSet<AspectRatio> _indicesMovieMetadata = new HashSet<AspectRatio>(0);
    final BufferProfile _infoMovieMetadata = new BufferProfile("movie_metadata", _columnsMovieMetadata, _foreignKeysMovieMetadata, _indicesMovieMetadata);
    final BufferProfile _existingMovieMetadata = BufferProfile.read(db, "movie_metadata");
    if (!_infoMovieMetadata.equals(_existingMovieMetadata)) {
      return new D_2("movie_metadata(com.telvivik.player.data.local.entity.MovieMetadataEntity).\n Expected:\n" + _infoMovieMetadata + "\n"
              + " Found:\n" + _existingMovieMetadata, false);
    }
    // Reached only when all seven tables match their expected layout.
    return new D_2(null, true);
  }
}
