package com.telvivik.player.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.map
import com.telvivik.player.data.local.dao.ChannelListLiveData
import com.telvivik.player.data.local.dao.ChannelListQuery
import com.telvivik.player.data.local.dao.ChannelPagingSource
import com.telvivik.player.data.local.dao.ChannelPagingSourceV2
import com.telvivik.player.data.local.dao.CategoryDao
import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.entity.ChannelEntity
import app.repository.ChannelRepository
import app.error.ErrorFlowAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import app.common.toChannel
import app.model.Category
import app.model.Channel

internal class ChannelRepositoryImpl(
    internal val channelDao: ChannelDao,
    private val categoryDao: CategoryDao
) : ChannelRepository {

    /**
     * Each one-shot load passes its arguments to a single DAO query and maps every resulting
     * entity to Channel, so an empty result gives an empty list.
     */
    override suspend fun loadChannelsByNameAndIndex(sourceId: String, familyIndex: Int): List<Channel> =
        channelDao.getActiveByKind(sourceId, familyIndex).map { it.toChannel() }

    override suspend fun loadChannelsById(sourceId: Long, familyId: String, familyIndex: Int): List<Channel> =
        channelDao.getByPlaylistKind(sourceId, familyId, familyIndex).map { it.toChannel() }

    override suspend fun loadChannelsByIdAndName(sourceId: Long, familyId: String, familyIndex: Int): List<Channel> =
        channelDao.getByCategoryId(sourceId, familyId, familyIndex).map { it.toChannel() }

    override suspend fun loadChannelsFiltered(sourceId: Long, query: String, criteria: String, familyIndex: Int): List<Channel> =
        channelDao.searchByPlaylistKind(sourceId, query, criteria, familyIndex).map { it.toChannel() }

    override suspend fun loadChannelsByKey(familyId: String, accountId: String, familyIndex: Int): List<Channel> {
        val key = parseCategoryKey(accountId)
        if (key == null) {
            return channelDao.getActiveByCategory(familyId, accountId, familyIndex).map { it.toChannel() }
        } else {
            return channelDao.getByPlaylistCategory(key.first, familyId, key.second, familyIndex).map { it.toChannel() }
        }
    }

    override suspend fun loadChannelsBySearch(sourceId: String, filter: String, familyIndex: Int): List<Channel> =
        channelDao.searchByKind(sourceId, filter, familyIndex).map { it.toChannel() }

    override suspend fun loadChannelsByGroup(sourceId: String, query: String, familyIndex: Int): List<Channel> =
        channelDao.searchActiveByKind(sourceId, query, familyIndex).map { it.toChannel() }

    override suspend fun loadChannelsByNameAndGroup(sourceId: String, query: String, familyIndex: Int): List<Channel> =
        channelDao.getSearchResultsByKind(sourceId, query, familyIndex).map { it.toChannel() }

    /**
     * Flow variants map each emitted list, so every DAO emission yields a new List<Channel>.
     */
    override fun channelsFlowByName(sourceId: String, familyIndex: Int, filterMode: Long) =
        channelDao.observeFavoritesByPlaylistKind(sourceId, familyIndex, filterMode)
            .map { entities -> entities.map { it.toChannel() } }

    override fun channelsFlowByGroup(familyIndex: Int, query: String) =
        channelDao.observeFavoriteChannelsByKind(familyIndex, query)
            .map { entities -> entities.map { it.toChannel() } }

    override fun observeRecentlyAddedInPlaylist(kind: String, limit: Int, playlistId: Long) =
        channelDao.observeRecentByPlaylistKind(kind, limit, playlistId).map { entities -> entities.map { it.toChannel() } }

    override fun observeRecentlyAdded(limit: Int, kind: String) =
        channelDao.observeRecentChannelsByKind(limit, kind).map { entities -> entities.map { it.toChannel() } }

    /**
     * These return the DAO's stream-id flow as is, with no conversion.
     */
    override fun channelsFlowById(accountId: Long) =
        channelDao.observeFavoriteStreamIds(accountId)

    override fun allChannelsFlow() =
        channelDao.observeActiveFavoriteStreamIds()

    override suspend fun loadChannelsByCategoryId(filterMode: Long, familyIndex: Int): List<Channel> =
        channelDao.getFavoritesByPlaylist(filterMode, familyIndex).map { it.toChannel() }

    override suspend fun searchCategories(sourceId: String, query: String, familyIndex: Int): List<Category> {
        // The % on both sides makes a SQL LIKE pattern match the text anywhere in a name, so
        // "news" matches "World News HD".
        val pattern = "%$query%"
        return categoryDao.searchCategories(sourceId, pattern, familyIndex).map {
            Category(
                id = "${it.playlistId}\u001f${it.name}",
                name = it.name,
                playlistId = it.playlistId
            )
        }
    }

    override suspend fun getChannelByKey(channelKey: String): Channel? =
        channelDao.getByUid(channelKey)?.toChannel()

    /**
     * Only the first row of each emission is used, and an empty list emits null.
     */
    override fun observeChannelByKey(channelKey: String) =
        channelDao.observeByUid(channelKey)
            .map { entities -> entities.firstOrNull()?.toChannel() }

    override fun observeMovies(playlistId: Long): Flow<List<Channel>> =
        channelDao.observeByPlaylistKind(playlistId, "VOD").map { entities -> entities.map { it.toChannel() } }

    override fun observeLiveCategory(filterMode: Long): Flow<List<CategoryEntity>> =
        categoryDao.observeLiveCategories(filterMode).transformLatest { categories ->
            val liveChannelCount = updateChannelStatus(filterMode, "LIVE")
            // The list is replaced by an empty one only when the count equals 0. Any other value,
            // null included, lets the categories through.
            emit(if (liveChannelCount == 0) emptyList() else categories)
        }

    override fun observeCategoryByName(name: String) =
        ProgramFlowTransform(categoryDao.observeLockedNames(name)) as Flow<Set<String>>

    override fun categoriesFlow() =
        categoryDao.observeLockedNamesDistinct()
            .map { names -> names.toSet() }

    override fun observeCategories(): Flow<Set<String>> =
        SourceFlowWrapper(ErrorFlowAdapter(0, categoryDao.observeFavoriteNames())) as Flow<Set<String>>

    override fun observeCategories(kind: String) =
        channelDao.getCategoryCountsAcrossPlaylistsFlow(kind)

    override suspend fun syncCategory(categoryKey: String, isFavorite: Boolean) {
        val key = parseCategoryKey(categoryKey)
        if (key != null) {
            categoryDao.setFavorite(key.first, key.second, isFavorite)
        } else {
            categoryDao.setFavoriteByName(categoryKey, isFavorite)
        }
    }

    override suspend fun syncChannel(channelKey: Long, categoryName: String, isFavorite: Boolean) {
        // The uid is built as "<channelKey>:<categoryName>", so 42 and "News" give "42:News".
        val key = "${channelKey}:$categoryName"
        channelDao.setFlagByUid(key, isFavorite)
    }

    override suspend fun syncChannelsByName(categoryName: String, isFavorite: Boolean) {
        // Here the name itself is used as the uid, with no numeric prefix.
        channelDao.setFlagByUid(categoryName, isFavorite)
    }

    override suspend fun updateByUid(uid: String) = channelDao.updateByUid(uid)

    override suspend fun updateByUids(uids: List<String>) = channelDao.updateByUids(uids)

    /**
     * observeLiveCategory reads this DAO count to decide whether to hide its categories.
     */
    override suspend fun updateChannelStatus(familyId: Long, query: String): Any? =
        channelDao.countByPlaylistAndKind(familyId, query)

    override suspend fun fetchChannelNames(sourceId: String): Any? =
        channelDao.countActiveByKind(sourceId)

    // Splits "<playlistId>\u001f<name>" keys; plain names yield null
    private fun parseCategoryKey(key: String): Pair<Long, String>? {
        val separatorIndex = key.indexOf('\u001f')
        if (separatorIndex > 0) {
            val playlistId = key.substring(0, separatorIndex).toLongOrNull()
            if (playlistId != null) {
                // Everything after the first separator becomes the name, even if it contains
                // another separator.
                return Pair(playlistId, key.substring(separatorIndex + 1))
            }
        }
        return null
    }

    /**
     * These helpers take the repository explicitly and use its internal channelDao to build DAO
     * query objects.
     */
    companion object {
        fun queryChannelsByKey(repository: ChannelRepositoryImpl, key: Pair<Long, String>): ChannelListQuery =
            repository.channelDao.getLiveChannelsByPlaylistCategory(key.second, key.first)

        fun queryChannelsByName(repository: ChannelRepositoryImpl, sourceId: String): ChannelPagingSource =
            repository.channelDao.getLiveChannelsByCategoryQuery(sourceId)

        fun allChannelsQuery(repository: ChannelRepositoryImpl): ChannelPagingSourceV2 =
            repository.channelDao.getLiveChannels()

        fun queryChannelsById(repository: ChannelRepositoryImpl, accountId: Long): ChannelListLiveData =
            repository.channelDao.getLiveChannelsByPlaylist(accountId)

        fun pagedChannels(pagingSourceFactory: () -> PagingSource<Int, ChannelEntity>) =
            Pager(PagingConfig(pageSize = 50), null, pagingSourceFactory).flow
                .map { pagingData -> pagingData.map { it.toChannel() } }
    }
}
