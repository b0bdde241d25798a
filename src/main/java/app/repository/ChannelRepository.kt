package app.repository

import app.model.Category
import app.model.Channel
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.dao.PlaylistCategoryRow
import kotlinx.coroutines.flow.Flow

/**
 * Channels, categories, favourites and hidden channels of the stored playlists; implemented by
 * ChannelRepositoryImpl. Category keys are "<playlistId>\u001f<name>".
 */
interface ChannelRepository {
    suspend fun loadChannelsByNameAndIndex(sourceId: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsById(sourceId: Long, familyId: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsByIdAndName(sourceId: Long, familyId: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsFiltered(sourceId: Long, query: String, criteria: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsByKey(familyId: String, accountId: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsBySearch(sourceId: String, filter: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsByGroup(sourceId: String, query: String, familyIndex: Int): List<Channel>
    suspend fun loadChannelsByNameAndGroup(sourceId: String, query: String, familyIndex: Int): List<Channel>
    fun channelsFlowByName(sourceId: String, familyIndex: Int, filterMode: Long): Flow<List<Channel>>
    fun channelsFlowByGroup(familyIndex: Int, query: String): Flow<List<Channel>>
    /** At most [limit] channels of [kind] last added to [playlistId], newest first. */
    fun observeRecentlyAddedInPlaylist(kind: String, limit: Int, playlistId: Long): Flow<List<Channel>>
    /** At most [limit] channels of [kind] last added to the active playlists, newest first. */
    fun observeRecentlyAdded(limit: Int, kind: String): Flow<List<Channel>>
    fun channelsFlowById(accountId: Long): Flow<List<String>>
    fun allChannelsFlow(): Flow<List<String>>
    suspend fun loadChannelsByCategoryId(filterMode: Long, familyIndex: Int): List<Channel>
    suspend fun searchCategories(sourceId: String, query: String, familyIndex: Int): List<Category>
    suspend fun getChannelByKey(channelKey: String): Channel?
    fun observeChannelByKey(channelKey: String): Flow<Channel?>
    /** The visible movies (kind VOD) of one playlist in their sort order. */
    fun observeMovies(playlistId: Long): Flow<List<Channel>>
    fun observeLiveCategory(filterMode: Long): Flow<List<CategoryEntity>>
    fun observeCategoryByName(name: String): Flow<Set<String>>
    fun categoriesFlow(): Flow<Set<String>>
    fun observeCategories(): Flow<Set<String>>
    /** The categories of one kind ("SERIES", ...) in the active playlists, each with its playlist. */
    fun observeCategories(kind: String): Flow<List<PlaylistCategoryRow>>
    suspend fun syncCategory(categoryKey: String, isFavorite: Boolean)
    suspend fun syncChannel(channelKey: Long, categoryName: String, isFavorite: Boolean)
    suspend fun syncChannelsByName(categoryName: String, isFavorite: Boolean)
    /** Hides the channel with this uid ("<playlistId>:<streamId>") from the lists. */
    suspend fun updateByUid(uid: String)
    /** Hides the channels with these uids from the lists. */
    suspend fun updateByUids(uids: List<String>)
    suspend fun updateChannelStatus(familyId: Long, query: String): Any?
    suspend fun fetchChannelNames(sourceId: String): Any?
}
