/*
 * Declares the storage calls for cached movie metadata keyed by uid: a suspend lookup, count,
 * upsert and clear, and a Flow-returning lookup for a list of uids.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.MovieMetadataEntity
import kotlinx.coroutines.flow.Flow

/** The movie-metadata DAO, implemented by MovieMetadataRoomDao. */
interface EmptyDao {
    suspend fun clearAll()
    suspend fun findByUid(uid: String): MovieMetadataEntity?
    suspend fun countOkMetadata(): Int
    fun findByUids(uids: List<String>): Flow<List<MovieMetadataEntity>>
    suspend fun upsert(entity: MovieMetadataEntity)
}
