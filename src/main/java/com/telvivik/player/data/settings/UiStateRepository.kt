/*
 * Keeps UI state in the uiStateStore DataStore. Each public flow reads one key, and each suspend
 * setter edits one key. Setters for nullable values remove the key on null, so the matching flow
 * reads null again. Every write runs inside runCatching. Keys come from SettingsKeysHolder, except
 * the series playlist id, which uses a private long key.
 */
package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * UI state preserved across process death (DataStore Preferences).
 * Write failures are swallowed.
 */
class UiStateRepository(private val context: Context) {
  /**
   * Each flow maps every store snapshot to one key's value. It emits null while the key is unset,
   * and it emits again on any edit to the store.
   */
  val recallPrevUid: Flow<String?> = context.uiStateStore.data.map { it[SettingsKeysHolder.getRecallPrevUidKey()] }
  val lastScreen: Flow<String?> = context.uiStateStore.data.map { it[SettingsKeysHolder.getLastScreenKey()] }
  val moviesFocusedUid: Flow<String?> = context.uiStateStore.data.map { it[SettingsKeysHolder.getMoviesFocusedUidKey()] }
  val seriesFocusedUid: Flow<String?> = context.uiStateStore.data.map { it[SettingsKeysHolder.getSeriesFocusedUidKey()] }
  val multiviewUids: Flow<String?> = context.uiStateStore.data.map { it[SettingsKeysHolder.getMultiviewUidsKey()] }
  val liveCategoryId: Flow<String?> = context.uiStateStore.data.map { it[SettingsKeysHolder.getLiveCategoryIdKey()] }

  suspend fun setRecallPrevUid(uid: String) {
    // runCatching discards any exception from edit, so a failed write keeps the previous value and
    // the caller is not told.
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences -> p[SettingsKeysHolder.getRecallPrevUidKey()] = uid }
    }
  }

  /** Null removes the key (settingsClearer), as setMoviesFocusedUid does. */
  suspend fun setLastScreen(screen: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (screen == null) p.remove(SettingsKeysHolder.getLastScreenKey()) else p[SettingsKeysHolder.getLastScreenKey()] = screen
      }
    }
  }

  /**
   * Null removes the key, so moviesFocusedUid then emits null instead of a stale uid.
   */
  suspend fun setMoviesFocusedUid(uid: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (uid == null) p.remove(SettingsKeysHolder.getMoviesFocusedUidKey()) else p[SettingsKeysHolder.getMoviesFocusedUidKey()] = uid
      }
    }
  }

  /**
   * Always writes a value; there is no path here that removes this key.
   */
  suspend fun setVodAutoPlay(enabled: Boolean) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences -> p[SettingsKeysHolder.getVodAutoPlayKey()] = enabled }
    }
  }

  suspend fun setSeriesFocusedUid(uid: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (uid == null) p.remove(SettingsKeysHolder.getSeriesFocusedUidKey()) else p[SettingsKeysHolder.getSeriesFocusedUidKey()] = uid
      }
    }
  }

  /**
   * The uids arrive as one string and are stored as given, with no splitting or checking here.
   */
  suspend fun setMultiviewUids(uids: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (uids == null) p.remove(SettingsKeysHolder.getMultiviewUidsKey()) else p[SettingsKeysHolder.getMultiviewUidsKey()] = uids
      }
    }
  }

  /** The series home's playlist filter; unset (or unreadable) means all playlists. */
  suspend fun getSeriesPlaylistId(): Long? =
    runCatching { context.uiStateStore.data.first()[seriesPlaylistIdKey] }.getOrNull()

  /**
   * Follows the same null-removes rule as the string setters, but uses the private long key that
   * getSeriesPlaylistId reads.
   */
  suspend fun setSeriesPlaylistId(playlistId: Long?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (playlistId == null) p.remove(seriesPlaylistIdKey) else p[seriesPlaylistIdKey] = playlistId
      }
    }
  }

  /**
   * Declared after the methods, but initialized with the other properties at construction, before
   * any method can run.
   */
  private val seriesPlaylistIdKey = longPreferencesKey("series_playlist_id")

  suspend fun setLiveCategoryId(catId: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (catId == null) p.remove(SettingsKeysHolder.getLiveCategoryIdKey()) else p[SettingsKeysHolder.getLiveCategoryIdKey()] = catId
      }
    }
  }
}
