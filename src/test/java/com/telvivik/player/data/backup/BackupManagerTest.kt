/*
 * Checks that BackupManager brings state back after a full round trip. It reads SettingsRepository
 * and the channel, category and watch-progress DAOs of one database. The first test marks state in
 * one in-memory database and in settings, writes the backup, and then resets the settings. It
 * restores into a second database seeded with the same channels unmarked, so every asserted value
 * can only have come from the backup file. The second test removes the backup file and expects
 * both backupStatus and restoreLatest to report that it is missing.
 */
package com.telvivik.player.data.backup

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.Quality
import com.telvivik.player.data.local.TelviVikDatabase
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.WatchProgressEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I12: back up settings, favourites, hidden channels, progress and locked categories, and restore them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsRepository(context)

    /**
     * A manager per database; the backup file is shared through the context, so a manager on one
     * database restores what another wrote.
     */
    private fun manager(db: TelviVikDatabase) =
        BackupManager(context, settings, db.channelDao(), db.categoryDao(), db.watchProgressDao())

    /**
     * Seeds channels 1:a, 1:b and 1:c of playlist 1 and the category news. marked makes a a
     * favourite, b hidden and news locked, while unmarked leaves every flag false.
     */
    private suspend fun library(db: TelviVikDatabase, marked: Boolean) {
        db.channelDao().upsertAll(listOf("a", "b", "c").map {
            ChannelEntity(uid = "1:$it", playlistId = 1, streamId = it, name = it, streamUrl = "http://s/$it",
                isFavorite = marked && it == "a", isHidden = marked && it == "b")
        })
        db.categoryDao().upsertCategories(listOf(CategoryEntity(1, "news", "News", isLocked = marked)))
    }

    @Test
    fun backupThenRestoreBringsEverythingBack() = runBlocking {
        val before = inMemoryDb()
        library(before, marked = true)
        // Progress for uid 1:m, which has no channel in either database, is still restored
        // unchanged.
        before.watchProgressDao().upsert(WatchProgressEntity("1:m", 1, 5_000, 90_000, 100))
        settings.setHardwareDecoding(false)
        settings.setQuality(Quality.LOW)
        // The pin hash is stored and compared as an opaque string.
        settings.setParentalPinHash("5994471abb01112afcc18159f6cc74b4f511b99806da59b3caf5a9c173cacfc5")
        assertTrue(manager(before).createBackup().getOrThrow().exists)

        // The settings are changed after the backup, so the restored values cannot be left over
        // from before it.
        settings.setHardwareDecoding(true)
        settings.setQuality(Quality.NORMAL)
        settings.setParentalPinHash(null)
        val after = inMemoryDb()
        library(after, marked = false)
        assertTrue(manager(after).restoreLatest().isSuccess)

        val s = settings.settingsFlow.first()
        assertFalse(s.hardwareDecoding)
        // The quality set earlier is read back as bufferProfile.
        assertEquals(Quality.LOW, s.bufferProfile)
        assertEquals("5994471abb01112afcc18159f6cc74b4f511b99806da59b3caf5a9c173cacfc5", s.parentalPinHash)
        assertEquals(listOf("1:a"), after.channelDao().getFavoriteUids())
        assertEquals(listOf("1:b"), after.channelDao().getHiddenUids())
        assertEquals(listOf(WatchProgressEntity("1:m", 1, 5_000, 90_000, 100)), after.watchProgressDao().getAllWatchProgress())
        assertEquals(listOf("news"), after.categoryDao().getLockedCategories().map { it.id })
    }

    @Test
    fun noBackupFileFailsTheRestoreAndSaysSo() = runBlocking {
        val db = inMemoryDb()
        // Deleting first keeps the test independent of any backup already on disk.
        manager(db).backupFile().delete()
        assertFalse(manager(db).backupStatus().exists)
        assertTrue(manager(db).restoreLatest().isFailure)
    }
}
