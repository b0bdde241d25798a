/*
 * Declares the category store's operations, mostly scoped by a playlist id, a kind string, a
 * category id or a name: the suspend writes and lookups are single calls, and the Flow members
 * deliver results while they are collected. CategoryDaoImpl, built once per database, carries them
 * out.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow

/** The category DAO, implemented by CategoryDaoImpl. */
interface CategoryDao {
    suspend fun upsertCategories(categories: List<CategoryEntity>)
    suspend fun deleteByPlaylist(playlistId: Long)
    suspend fun deleteByPlaylistAndKind(playlistId: Long, kind: String)
    suspend fun setFavorite(id: Long, kind: String, fav: Boolean)
    suspend fun setFavoriteByName(name: String, fav: Boolean)
    /** Sets isLocked of the category (playlistId, id, kind); the name is kept for its callers. */
    suspend fun setFavoriteByPlaylistAndName(playlistId: Long, id: String, kind: String, locked: Boolean)
    /**
     * Takes the whole list of names for one playlist and kind in one call, rather than one
     * category per call as the setters above do.
     */
    suspend fun setLockedCategories(playlistId: Long, kind: String, names: List<String>)
    suspend fun setFavoriteCategories(playlistId: Long, kind: String, names: List<String>)
    fun observeLiveCategories(playlistId: Long): Flow<List<CategoryEntity>>
    suspend fun getFavoriteCategoryIds(playlistId: Long, kind: String): List<String>
    suspend fun getLockedCategories(): List<CategoryEntity>
    suspend fun getLockedCategoryIds(playlistId: Long, kind: String): List<String>
    suspend fun searchCategories(kind: String, queryText: String, limit: Int): List<LockedCategoryKey>
    fun observeLockedNames(kind: String): Flow<List<LockedCategoryKey>>
    fun observeFavoriteNames(): Flow<List<LockedCategoryKey>>
    fun observeLockedNamesDistinct(): Flow<List<String>>
}
