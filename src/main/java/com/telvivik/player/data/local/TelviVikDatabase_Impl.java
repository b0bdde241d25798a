/*
 * Opens the app's Room database and hands out its DAOs. createOpenHelper joins the configured
 * SQLite open-helper factory to TelviVikSchemaDelegate through RoomOpenHelper,
 * createInvalidationTracker names the seven tables whose writes the tracker reports, and
 * clearAllTables empties those same seven. Each DAO getter builds its implementation on its first
 * call and returns that one instance afterwards. The static accessors and the package-private
 * initInvalidationTracker give code in this package, such as the schema delegate, access to the
 * protected callback list and database field of RoomDatabase.
 */
package com.telvivik.player.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telvivik.player.data.local.dao.CategoryDao;
import com.telvivik.player.data.local.dao.CategoryDaoImpl;
import com.telvivik.player.data.local.dao.ChannelDao;
import com.telvivik.player.data.local.dao.ChannelDaoImpl;
import com.telvivik.player.data.local.dao.MovieMetadataRoomDao;
import com.telvivik.player.data.local.dao.PlaylistDao;
import com.telvivik.player.data.local.dao.PlaylistDao_Impl;
import com.telvivik.player.data.local.dao.ProgramDao;
import com.telvivik.player.data.local.dao.ProgramDaoImpl;
import com.telvivik.player.data.local.dao.RecordingDao;
import com.telvivik.player.data.local.dao.RecordingDaoImpl;
import com.telvivik.player.data.local.dao.WatchProgressDao;
import com.telvivik.player.data.local.dao.WatchProgressDaoImpl;

import java.util.HashMap;
import java.util.List;

/**
 * Hand-kept Room implementation of TelviVikDatabase: opens the file through RoomOpenHelper with
 * TelviVikSchemaDelegate (version 7) and builds each DAO once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelviVikDatabase_Impl extends TelviVikDatabase {
  // Each DAO field is volatile, so a thread that reads it outside the lock sees either null or a
  // fully built DAO; the double-checked getters below depend on this.
  private volatile PlaylistDao_Impl _playlistDao;

  private volatile ChannelDaoImpl _channelDao;

  private volatile CategoryDaoImpl _categoryDao;

  private volatile ProgramDaoImpl _programDao;

  private volatile RecordingDaoImpl _recordingDao;

  private volatile WatchProgressDaoImpl _watchProgressDao;

  private volatile MovieMetadataRoomDao _movieMetadataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares this identity hash with the one stored in the database file, so it
    // has to change together with the schema the delegate creates, or opening an existing file
    // fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config,
        new TelviVikSchemaDelegate(this), "537fb488f7b742948a328a301bb2abf9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no table is shadowed and no view depends on a table; the names have
    // to match the entity table names exactly for writes to them to reach observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, java.util.Set<String>>(0), "playlists", "channels", "categories",
        "programs", "recordings", "watch_progress", "movie_metadata");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all seven tables; the tables themselves stay.
    performClear(false, "playlists", "channels", "categories", "programs", "recordings",
        "watch_progress", "movie_metadata");
  }

  // The schema delegate reaches the callbacks and the open database through these accessors.
  public static List<? extends RoomDatabase.Callback> getCallbacks(TelviVikDatabase_Impl db) {
    return db.mCallbacks;
  }

  // Returns the same list as getCallbacks.
  public static List<? extends RoomDatabase.Callback> getCallbacksView(TelviVikDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacksList(TelviVikDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static void setDatabase(TelviVikDatabase_Impl db, SupportSQLiteDatabase database) {
    db.mDatabase = database;
  }

  // Package-private, so only code in this package can start tracking once the database is open.
  void initInvalidationTracker(SupportSQLiteDatabase database) {
    internalInitInvalidationTracker(database);
  }

  @Override
  public PlaylistDao playlistDao() {
    if (_playlistDao == null) {
      // Two threads can both pass the null check above; the lock and the second check make the
      // later one reuse the first one's DAO instead of building another. Every getter locks on
      // this same object, so the first builds of different DAOs wait on each other.
      synchronized (this) {
        if (_playlistDao == null) _playlistDao = new PlaylistDao_Impl(this);
      }
    }
    return _playlistDao;
  }

  @Override
  public ChannelDao channelDao() {
    if (_channelDao == null) {
      synchronized (this) {
        if (_channelDao == null) _channelDao = new ChannelDaoImpl(this);
      }
    }
    return _channelDao;
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao == null) {
      synchronized (this) {
        if (_categoryDao == null) _categoryDao = new CategoryDaoImpl(this);
      }
    }
    return _categoryDao;
  }

  @Override
  public ProgramDao epgDao() {
    if (_programDao == null) {
      synchronized (this) {
        if (_programDao == null) _programDao = new ProgramDaoImpl(this);
      }
    }
    return _programDao;
  }

  @Override
  public RecordingDao recordingDao() {
    if (_recordingDao == null) {
      synchronized (this) {
        if (_recordingDao == null) _recordingDao = new RecordingDaoImpl(this);
      }
    }
    return _recordingDao;
  }

  @Override
  public WatchProgressDao watchProgressDao() {
    if (_watchProgressDao == null) {
      synchronized (this) {
        if (_watchProgressDao == null) _watchProgressDao = new WatchProgressDaoImpl(this);
      }
    }
    return _watchProgressDao;
  }

  @Override
  public MovieMetadataRoomDao movieMetadataDao() {
    if (_movieMetadataDao == null) {
      synchronized (this) {
        if (_movieMetadataDao == null) _movieMetadataDao = new MovieMetadataRoomDao(this);
      }
    }
    return _movieMetadataDao;
  }
}
