package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * UI state preserved across process death (DataStore Preferences).
 * Write failures are swallowed.
 */
class UiStateRepository(private val context: Context) {
  /**
   * Each flow emits null while its key is unset, and re-emits on any edit to this store.
   */
  val recallPrevUid: Flow<String?> = context.uiStateStore.data.map { it[UiStateKeys.recallPrevUid] }
  val lastScreen: Flow<String?> = context.uiStateStore.data.map { it[UiStateKeys.lastScreen] }
  val moviesFocusedUid: Flow<String?> = context.uiStateStore.data.map { it[UiStateKeys.moviesFocusedUid] }
  val seriesFocusedUid: Flow<String?> = context.uiStateStore.data.map { it[UiStateKeys.seriesFocusedUid] }
  val multiviewUids: Flow<String?> = context.uiStateStore.data.map { it[UiStateKeys.multiviewUids] }
  val liveCategoryId: Flow<String?> = context.uiStateStore.data.map { it[UiStateKeys.liveCategoryId] }

  /**
   * Write failures are dropped, so callers get no signal and the flow keeps its previous value.
   */
  suspend fun setRecallPrevUid(uid: String) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences -> p[UiStateKeys.recallPrevUid] = uid }
    }
  }

  suspend fun setLastScreen(screen: String) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences -> p[UiStateKeys.lastScreen] = screen }
    }
  }

  /**
   * Null removes the key, so the flow reads back null rather than an empty string.
   */
  suspend fun setMoviesFocusedUid(uid: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (uid == null) p.remove(UiStateKeys.moviesFocusedUid) else p[UiStateKeys.moviesFocusedUid] = uid
      }
    }
  }

  suspend fun setSeriesFocusedUid(uid: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (uid == null) p.remove(UiStateKeys.seriesFocusedUid) else p[UiStateKeys.seriesFocusedUid] = uid
      }
    }
  }

  /**
   * The uid list is stored as one string; its format is left to the caller.
   */
  suspend fun setMultiviewUids(uids: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (uids == null) p.remove(UiStateKeys.multiviewUids) else p[UiStateKeys.multiviewUids] = uids
      }
    }
  }

  suspend fun setLiveCategoryId(catId: String?) {
    runCatching {
      context.uiStateStore.edit { p: MutablePreferences ->
        if (catId == null) p.remove(UiStateKeys.liveCategoryId) else p[UiStateKeys.liveCategoryId] = catId
      }
    }
  }
}
