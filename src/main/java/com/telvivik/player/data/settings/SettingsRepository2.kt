/*
 * Collects maintenance and settings operations: clearing Coil's image caches, reporting cache and
 * database file sizes, clearing or counting rows through the injected DAOs, and writing values
 * into the shared preferences DataStore. DAO calls are moved onto Dispatchers.IO with withContext,
 * so callers may suspend from the main thread. Each DataStore write goes through edit, which
 * applies its block as one transaction on a single key. The size getters and clearCaches swallow
 * failures and report zero or nothing instead.
 */
package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.model.ScaleMode
import coil.imageLoader
import com.telvivik.player.data.local.dao.CategoryDao
import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.ChannelDaoImpl
import com.telvivik.player.data.local.dao.DaoMarker
import com.telvivik.player.data.local.dao.EmptyDao
import com.telvivik.player.data.local.dao.MovieMetadataRoomDao
import com.telvivik.player.data.local.dao.ProgramDao
import com.telvivik.player.data.local.dao.ProgramDaoImpl
import com.telvivik.player.data.local.dao.RecordingDao
import com.telvivik.player.data.local.dao.RecordingDaoImpl
import com.telvivik.player.data.local.dao.WatchProgressDao
import com.telvivik.player.data.local.dao.WatchProgressDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsRepository2(
    internal val context: Context,
    internal val epgDao: ProgramDao,
    private val metadataDao: EmptyDao,
    internal val progressDao: WatchProgressDao,
    private val recordingDao: RecordingDao,
    internal val channelDao: ChannelDao,
    private val categoryDao: CategoryDao
) {

    /**
     * Clearing the disk cache deletes files, so it runs on IO. Any exception is captured in the
     * Result rather than thrown. The explicit Unit keeps the block typed Unit when diskCache is
     * null.
     */
    suspend fun clearDiskCache(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            context.imageLoader.diskCache?.clear()
            Unit
        }
    }

    /**
     * This call does not suspend. Only the in-memory cache is touched, so it runs on the caller's
     * thread.
     */
    fun clearCaches() {
        // Clearing the image memory cache is best effort
        try {
            val imageLoader = context.imageLoader
            imageLoader.memoryCache?.clear()
        } catch (e: Throwable) {
        }
    }

    /**
     * Returns 0 both when no disk cache is configured and when reading its size throws.
     */
    fun getCacheSize(): Long =
        runCatching { context.imageLoader.diskCache?.size ?: 0L }.getOrDefault(0L)

    /**
     * File.length returns 0 for a missing file, so a database not yet created also reads as 0.
     */
    fun getDatabaseSize(): Long =
        runCatching { context.getDatabasePath("telvivik.db").length() }.getOrDefault(0L)

    suspend fun clearMetadata() {
        withContext(Dispatchers.IO) {
            metadataDao.clearAll()
        }
    }

    /**
     * Movie and series history are cleared by separate calls, so each can be reset alone.
     */
    suspend fun clearWatchHistory() {
        withContext(Dispatchers.IO) {
            progressDao.clearMovieHistory()
        }
    }

    suspend fun clearSeriesHistory() {
        withContext(Dispatchers.IO) {
            progressDao.clearSeriesHistory()
        }
    }

    /**
     * Runs the recording DAO call on IO and returns its result unchanged.
     */
    suspend fun loadRecordings() = withContext(Dispatchers.IO) {
        recordingDao.clearSettings()
    }

    /**
     * Both counts run in one IO block. For example, 1200 programs across 80 channels gives
     * EpgStats(1200, 80). They are separate queries, so they can disagree if the table changes
     * between them.
     */
    suspend fun getEpgStats(playlistId: Long): EpgStats = withContext(Dispatchers.IO) {
        EpgStats(
            epgDao.countPrograms(playlistId),
            epgDao.countDistinctChannels(playlistId)
        )
    }

    suspend fun countFavoriteChannels() = withContext(Dispatchers.IO) {
        channelDao.countFavorites()
    }

    /**
     * Unlike saveId, a blank string here also clears the key.
     */
    suspend fun saveToken(token: String?) {
        val dataStore = context.dataStore
        dataStore.edit { preferences ->
            // A missing or blank token removes the stored one
            if (token == null || token.isBlank()) {
                preferences.remove(SettingsKeysHolder.tokenKey())
            } else {
                preferences[SettingsKeysHolder.tokenKey()] = token
            }
        }
    }

    suspend fun countMetadata() = withContext(Dispatchers.IO) {
        metadataDao.countOkMetadata()
    }

    /**
     * Forwards all four arguments unchanged to the category DAO on IO.
     */
    suspend fun setCategoryLocked(
        playlistId: Long,
        id: String,
        kind: String,
        locked: Boolean
    ) {
        withContext(Dispatchers.IO) {
            categoryDao.setFavoriteByPlaylistAndName(playlistId, id, kind, locked)
        }
    }

    /**
     * Only null removes the key; a blank id is stored as given.
     */
    suspend fun saveId(id: String?) {
        val dataStore = context.dataStore
        dataStore.edit { preferences ->
            if (id == null) {
                preferences.remove(SettingsKeysHolder.idKey())
            } else {
                preferences[SettingsKeysHolder.idKey()] = id
            }
        }
    }

    /**
     * uid is non-null, so this always overwrites and never removes.
     */
    suspend fun saveUid(uid: String) {
        val dataStore = context.dataStore
        dataStore.edit { preferences ->
            preferences[SettingsKeysHolder.uidKey()] = uid
        }
    }

    suspend fun setActivePlaylist(id: Long) {
        val dataStore = context.dataStore
        dataStore.edit { preferences ->
            preferences[SettingsKeys.activePlaylist] = id
        }
    }

    /**
     * Stores the enum's name, so reading it back depends on that name still matching a ScaleMode
     * constant. Renaming a constant would orphan saved values.
     */
    suspend fun setScaleMode(mode: ScaleMode) {
        val dataStore = context.dataStore
        dataStore.edit { preferences ->
            preferences[SettingsKeys.aspect] = mode.name
        }
    }
}
