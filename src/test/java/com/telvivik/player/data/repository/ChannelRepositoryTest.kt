package com.telvivik.player.data.repository

import androidx.paging.PagingSource
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D: live channels, favourites, hidden channels, categories and search through ChannelRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelRepositoryTest {
    private val db = inMemoryDb()
    private val repo = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    /**
     * Row ids of the seeded playlists, filled in by seed() so tests can build uids and keys from
     * them.
     */
    private var p1 = 0L
    private var p2 = 0L

    private fun seed() = runBlocking {
        p1 = db.playlistDao().insert(PlaylistEntity(name = "One", type = "XTREAM", url = "u", isActive = true))
        p2 = db.playlistDao().insert(PlaylistEntity(name = "Two", type = "M3U_URL", url = "u"))
        // Enabled through the DAO after insert; the listings below include this playlist's
        // channel.
        db.playlistDao().setEnabled(p2, true)
        // The channels are given out of order. Film 1 has kind VOD, so it stays out of every LIVE
        // result.
        db.channelDao().upsertAll(
            listOf(
                channel(p2, "5", "BBC Two", sort = 0),
                channel(p1, "2", "BBC One", sort = 1),
                channel(p1, "1", "CNN", sort = 0),
                channel(p1, "3", "Film 1", kind = "VOD", category = "Films", sort = 2),
            ),
        )
        db.categoryDao().upsertCategories(
            listOf(CategoryEntity(p1, "news", "News", 2), CategoryEntity(p2, "news", "News", 1)),
        )
    }

    @Test
    fun listsLiveChannelsInPlaylistAndSortOrderAndHidesHiddenOnes() = runBlocking {
        seed()
        // Ordered by playlist, then by sort within it: CNN (0) and BBC One (1) from p1, then BBC
        // Two from p2.
        assertEquals(listOf("CNN", "BBC One", "BBC Two"), repo.loadChannelsByNameAndIndex("LIVE", 10).map { it.name })
        repo.updateByUid("$p1:2") // hide BBC One
        assertEquals(listOf("CNN", "BBC Two"), repo.loadChannelsByNameAndIndex("LIVE", 10).map { it.name })
        // Hidden state is kept per uid, so the DAO returns the playlist-qualified key.
        assertEquals(listOf("$p1:2"), db.channelDao().getHiddenUids())
        repo.updateByUids(listOf("$p1:1", "$p2:5")) // hide many
        assertTrue(repo.loadChannelsByNameAndIndex("LIVE", 10).isEmpty())
        // a refresh that upserts the same uid keeps one row per uid
        db.channelDao().upsertAll(listOf(channel(p1, "1", "CNN HD")))
        // Two, not three: CNN HD replaced CNN's row under uid p1:1, and the VOD row is not
        // counted.
        assertEquals(2, db.channelDao().countByPlaylistAndKind(p1, "LIVE"))
    }

    @Test
    fun favouritesAreSetByUidAndObserved() = runBlocking {
        seed()
        // Sets the favourite by playlist and stream id.
        repo.syncChannel(p1, "2", true)
        assertEquals(listOf("BBC One"), repo.channelsFlowByName("LIVE", 10, p1).first().map { it.name })
        // Returns the stream ids of p1's favourites, not their uids.
        assertEquals(listOf("2"), repo.channelsFlowById(p1).first())
        assertEquals(1, db.channelDao().countFavorites())
        repo.syncChannel(p1, "2", false)
        assertTrue(repo.channelsFlowByGroup(10, "LIVE").first().isEmpty())
        db.channelDao().setFavoritesByIds(listOf("$p1:1", "$p2:5")) // restore after a refresh
        // Favourites from both playlists list in the same order as the live list.
        assertEquals(listOf("CNN", "BBC Two"), repo.channelsFlowByGroup(10, "LIVE").first().map { it.name })
    }

    @Test
    fun searchFindsChannelsAndCategoriesAndACategoryKeyOpensItsChannels() = runBlocking {
        seed()
        // The lower-case query matches BBC in channels from both playlists.
        assertEquals(listOf("BBC One", "BBC Two"), repo.loadChannelsByNameAndGroup("LIVE", "bbc", 60).map { it.name })
        val categories = repo.searchCategories("LIVE", "new", 12)
        // A partial query matches News once per playlist, and each match is keyed by playlist id
        // and display name.
        assertEquals(listOf("$p1\u001fNews", "$p2\u001fNews"), categories.map { it.id })
        // The second key, p2's News, opens only p2's channel.
        assertEquals(listOf("BBC Two"), repo.loadChannelsByKey("LIVE", categories[1].id, 60).map { it.name })
    }

    @Test
    fun lockedCategoriesAreKeyedByPlaylistAndName() = runBlocking {
        seed()
        db.categoryDao().setFavoriteByPlaylistAndName(p2, "news", "LIVE", true) // sets isLocked
        // The same lock reads back as a playlist-qualified key here, as a bare name from
        // categoriesFlow, and as the category id from the DAO.
        assertEquals(setOf("$p2\u001fNews"), repo.observeCategoryByName("LIVE").first())
        assertEquals(setOf("News"), repo.categoriesFlow().first())
        assertEquals(listOf("news"), db.categoryDao().getLockedCategoryIds(p2, "LIVE"))
    }

    @Test
    fun pagesLiveChannelsOfAPlaylist() = runBlocking {
        seed()
        // A paging source for p1's live channels, loaded once as an initial refresh asking for 20
        // items.
        val source = ChannelRepositoryImpl.queryChannelsById(repo, p1)
        val page = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        // The page holds only p1's live channels, in sort order.
        assertEquals(listOf("CNN", "BBC One"), page.data.map { it.name })
    }
}
