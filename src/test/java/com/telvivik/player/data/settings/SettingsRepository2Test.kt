/*
 * Runs SettingsRepository2 over an in-memory database, which it seeds with three guide programmes,
 * one favourite channel and two watch-progress rows. It checks the counts that settings reads,
 * then calls the clear actions one after another. After the first action, only the episode
 * progress row is left. After the rest, no progress, favourite or guide rows remain.
 */
package com.telvivik.player.data.settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.ProgramEntity
import com.telvivik.player.data.local.entity.WatchProgressEntity
import com.telvivik.player.data.local.inMemoryDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I10, I13, I15: guide figures and the clear actions of Settings, on the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsRepository2Test {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun countsThenClearsGuideFavouritesAndHistory() = runBlocking {
        val db = inMemoryDb()
        val repo = SettingsRepository2(context, db.epgDao(), db.movieMetadataDao(), db.watchProgressDao(),
            db.recordingDao(), db.channelDao(), db.categoryDao())
        // Three programmes over two guide channel ids, with a used twice, which gives EpgStats(3,
        // 2).
        db.epgDao().upsertPrograms(listOf("a", "b", "a").mapIndexed { i, ch ->
            ProgramEntity(playlistId = 1, epgChannelId = ch, title = "p$i", startEpochSec = i * 60L, stopEpochSec = i * 60L + 60)
        })
        db.channelDao().upsertAll(listOf(ChannelEntity(uid = "1:a", playlistId = 1, streamId = "a", name = "A",
            streamUrl = "http://s/a", isFavorite = true)))
        // One vod progress row and one ep row, told apart by the kind inside the uid.
        db.watchProgressDao().upsertAll(listOf("1:vod:7", "1:ep:3").map { WatchProgressEntity(it, 1, 10, 100, 1) })

        assertEquals(EpgStats(3, 2), repo.getEpgStats(1))
        assertEquals(1, repo.countFavoriteChannels())

        repo.clearWatchHistory()
        // Clearing watch history removed the vod entry and kept the ep entry.
        assertEquals(listOf("1:ep:3"), db.watchProgressDao().getAllWatchProgress().map { it.uid })
        repo.clearSeriesHistory()
        repo.readSettingsDao()
        repo.clearSettingsDaoTwo()
        assertEquals(emptyList<WatchProgressEntity>(), db.watchProgressDao().getAllWatchProgress())
        assertEquals(0, repo.countFavoriteChannels())
        // The guide rows of playlist 1 are gone as well, so both figures drop to zero.
        assertEquals(EpgStats(0, 0), repo.getEpgStats(1))
    }
}
