/*
 * Lists the channel store's operations in the forms its callers use: suspend lookups, counts and
 * writes, Flow streams of favourites, recents and per-category counts, and four query objects for
 * the live channel lists. Most reads are narrowed by a playlist id and a kind string and take a
 * limit on the rows returned, and writes to single channels and favourites are keyed by uid
 * strings.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow

/**
 * The members of the channel DAO (ChannelDao), implemented by ChannelDaoImpl. Kept in Kotlin so
 * that reads and writes are suspend functions for their callers.
 */
interface ChannelQueries {
    suspend fun searchByKind(kind: String, pattern: String, limit: Int): List<ChannelEntity>
    suspend fun searchActiveByKind(kind: String, pattern: String, limit: Int): List<ChannelEntity>
    suspend fun getActiveByKind(kind: String, limit: Int): List<ChannelEntity>
    suspend fun getByPlaylistCategory(playlistId: Long, kind: String, categoryName: String, limit: Int): List<ChannelEntity>
    suspend fun getFavoritesByPlaylist(playlistId: Long, limit: Int): List<ChannelEntity>
    suspend fun getSearchResultsByKind(kind: String, searchQuery: String, limit: Int): List<ChannelEntity>
    suspend fun liveStreamChannelsRaw(playlistId: Long): List<EpgChannelRow>
    suspend fun upsertAll(channels: List<ChannelEntity>)
    suspend fun upsertBatch(channels: List<ChannelEntity>)
    /**
     * The Flow members differ in argument order: here kind comes before playlistId, and
     * observeFavoritesByPlaylistKind takes kind, limit, playlistId, so positional calls have to
     * follow each signature.
     */
    fun getCategoryCountsFlow(kind: String, playlistId: Long): Flow<List<DerivedCategoryRow>>
    fun getCategoryCountsAcrossPlaylistsFlow(kind: String): Flow<List<PlaylistCategoryRow>>
    fun observeFavoriteStreamIds(playlistId: Long): Flow<List<String>>
    fun observeActiveFavoriteStreamIds(): Flow<List<String>>
    fun observeFavoritesByPlaylistKind(kind: String, limit: Int, playlistId: Long): Flow<List<ChannelEntity>>
    fun observeFavoriteChannelsByKind(limit: Int, kind: String): Flow<List<ChannelEntity>>
    fun observeRecentByPlaylistKind(kind: String, limit: Int, playlistId: Long): Flow<List<ChannelEntity>>
    fun observeRecentChannelsByKind(limit: Int, kind: String): Flow<List<ChannelEntity>>
    /**
     * Each of these four returns a different query type; the by-category one takes no playlist,
     * and the by-playlist-category one takes the category name before the playlist id.
     */
    fun getLiveChannelsByCategoryQuery(categoryName: String): ChannelPagingSource
    fun getLiveChannelsByPlaylist(playlistId: Long): ChannelListLiveData
    fun getLiveChannels(): ChannelPagingSourceV2
    fun getLiveChannelsByPlaylistCategory(categoryName: String, playlistId: Long): ChannelListQuery
    suspend fun setFlagByUid(uid: String, value: Boolean)
    suspend fun updateByUid(uid: String)
    suspend fun updateByUids(uids: List<String>)
    suspend fun setFavoritesByIds(uids: List<String>)
    suspend fun clearFavorites(): Int
    suspend fun countByPlaylistAndKind(playlistId: Long, kind: String): Int
    suspend fun countActiveByKind(kind: String): Int
    suspend fun deleteByPlaylist(playlistId: Long)
    suspend fun deleteByPlaylistAndKind(playlistId: Long, kind: String)
    suspend fun getFavoriteChannels(playlistId: Long): List<ChannelEntity>
    suspend fun getFavoriteUids(): List<String>
    suspend fun getFavoriteUidsByPlaylistKind(playlistId: Long, kind: String): List<String>
    suspend fun countFavorites(): Int
    /**
     * The nullable result stands for no channel of that playlist and kind carrying the guide id,
     * while findByName returns a list because several channels may share a name.
     */
    suspend fun findByEpgChannelId(playlistId: Long, kind: String, epgChannelId: String): ChannelEntity?
    suspend fun findByName(playlistId: Long, kind: String, name: String): List<ChannelEntity>
    suspend fun getByUid(uid: String): ChannelEntity?
    suspend fun getHiddenChannels(playlistId: Long): List<ChannelEntity>
    suspend fun getHiddenUids(): List<String>
    suspend fun getHiddenUidsByPlaylistKind(playlistId: Long, kind: String): List<String>
    suspend fun getByCategoryId(playlistId: Long, categoryId: String, limit: Int): List<ChannelEntity>
    suspend fun getActiveByCategory(kind: String, categoryName: String, limit: Int): List<ChannelEntity>
    suspend fun getByPlaylistKind(playlistId: Long, kind: String, limit: Int): List<ChannelEntity>
    /**
     * Unlike getByUid, this streams a list, so a missing uid can show up as an empty list rather
     * than as null.
     */
    fun observeByUid(uid: String): Flow<List<ChannelEntity>>
    fun observeByPlaylistKind(playlistId: Long, kind: String): Flow<List<ChannelEntity>>
    /**
     * Same parameters as searchByKind, with a playlist id added to narrow the search to one
     * playlist.
     */
    suspend fun searchByPlaylistKind(playlistId: Long, kind: String, pattern: String, limit: Int): List<ChannelEntity>
}
