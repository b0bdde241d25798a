/*
 * Declares the storage calls for playback positions keyed by uid: single and bulk upserts, deletes
 * by uid or wholesale, lookups, and Flow observers scoped to one playlist.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.flow.Flow

/** The members of the watch-progress DAO (WatchProgressDao), implemented by WatchProgressDaoImpl. */
interface WatchProgressQueries {
    suspend fun upsert(progress: WatchProgressEntity)
    suspend fun deleteByUid(uid: String)
    suspend fun clearMovieHistory()
    suspend fun clearSeriesHistory()
    suspend fun clearAll()
    suspend fun upsertAll(rows: List<WatchProgressEntity>)
    suspend fun getWatchProgressByUid(uid: String): WatchProgressEntity?
    fun observePlaylistProgress(playlistId: Long): Flow<List<WatchProgressEntity>>
    /**
     * limit comes before playlistId in the parameter list.
     */
    fun observeRecentProgress(limit: Int, playlistId: Long): Flow<List<WatchProgressEntity>>
    suspend fun getAllWatchProgress(): List<WatchProgressEntity>
}
