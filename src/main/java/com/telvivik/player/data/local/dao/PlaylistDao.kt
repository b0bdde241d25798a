/*
 * Declares the storage calls for playlist rows: suspend writes and lookups addressed by the Long
 * id, two counts, and four Flow observers over all playlists, the active one and the active ids.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.PlaylistEntity
import kotlinx.coroutines.flow.Flow

/** The playlist DAO, implemented by PlaylistDao_Impl (through EmptyDao2). */
interface PlaylistDao {
    suspend fun insert(playlist: PlaylistEntity): Long
    suspend fun update(playlist: PlaylistEntity)
    suspend fun delete(id: Long)
    suspend fun setActive(id: Long)
    suspend fun setEnabled(id: Long, enabled: Boolean)
    suspend fun getActiveCount(): Int
    suspend fun getPlaylistCount(): Int
    fun observeAll(): Flow<List<PlaylistEntity>>
    /**
     * The element type is nullable, so this Flow can emit null.
     */
    fun observeActive(): Flow<PlaylistEntity?>
    suspend fun getById(id: Long): PlaylistEntity?
    fun observeActivePlaylists(): Flow<List<PlaylistEntity>>
    fun observeActiveIds(): Flow<List<Long>>
}
