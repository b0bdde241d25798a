/*
 * Tests the playlist DAO on a fresh in-memory database: which playlists are active after switching
 * and enabling, and that deleting one playlist also removes its channels and watch progress while
 * another playlist's rows remain. The top-level channel helper builds channel rows, with uids of
 * the form playlistId:streamId, for these and other tests.
 */
package com.telvivik.player.data.local

import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B: playlists are stored, switched and deleted with their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistDaoTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own empty database.
     */
    private val db = inMemoryDb()
    private val dao = db.playlistDao()

    private fun playlist(name: String, active: Boolean = false) =
        PlaylistEntity(name = name, type = "XTREAM", url = "http://127.0.0.1/", isActive = active)

    @Test
    fun savesReadsAndSwitchesTheActivePlaylist() = runBlocking {
        val a = dao.insert(playlist("A", active = true))
        val b = dao.insert(playlist("B"))
        assertEquals("A", dao.getById(a)?.name)
        assertEquals(2, dao.getPlaylistCount())

        dao.setActive(b) // only b stays active
        assertEquals(listOf(b), dao.observeActiveIds().first())
        // setEnabled adds a to the active set without clearing b, and the ids come back as a then
        // b.
        dao.setEnabled(a, true)
        assertEquals(listOf(a, b), dao.observeActiveIds().first())
        assertEquals(2, dao.getActiveCount())
    }

    @Test
    fun deletingAPlaylistDeletesItsRows() = runBlocking {
        val a = dao.insert(playlist("A", active = true))
        val b = dao.insert(playlist("B"))
        val channels = db.channelDao()
        channels.upsertAll(listOf(channel(a, "1"), channel(b, "2")))
        db.watchProgressDao().upsert(WatchProgressEntity("$a:vod:9", a, 1000, 5000, 1))

        // Channels and watch progress are keyed by uids that begin with the playlist id, and all
        // of a's rows go with it.
        dao.delete(a)

        assertNull(dao.getById(a))
        assertNull(channels.getByUid("$a:1"))
        assertEquals("$b:2", channels.getByUid("$b:2")?.uid)
        assertNull(db.watchProgressDao().getWatchProgressByUid("$a:vod:9"))
    }
}

/**
 * Builds a ChannelEntity whose uid is playlistId:streamId; for example, channel(3, "101") gives
 * uid 3:101, name Ch 101, categoryId news and categoryName News, and a null category leaves both
 * category fields null.
 */
fun channel(playlistId: Long, streamId: String, name: String = "Ch $streamId", kind: String = "LIVE", category: String? = "News", sort: Int = 0) =
    ChannelEntity(
        uid = "$playlistId:$streamId", playlistId = playlistId, streamId = streamId, name = name,
        streamUrl = "http://127.0.0.1/$streamId.ts", categoryId = category?.lowercase(), categoryName = category,
        sortIndex = sort, kind = kind,
    )
