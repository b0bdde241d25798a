/*
 * Checks RecordingRepositoryImpl over the recording DAO of a fresh in-memory database. Saving
 * returns the row id that later renames, reads and deletes use. The due check, run at a given
 * time, marks MISSED a schedule whose window lies wholly before that time, and leaves a future one
 * scheduled.
 */
package com.telvivik.player.data.repository

import app.model.Recording
import app.model.RecordingMode
import app.model.RecordingStatus
import com.telvivik.player.data.local.inMemoryDb
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H: recording rows through RecordingRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordingRepositoryTest {
    private val repo = RecordingRepositoryImpl(inMemoryDb().recordingDao())

    /**
     * Builds a scheduled recording on one fixed channel and stream, so only the title and the
     * start and stop times vary.
     */
    private fun scheduled(title: String, start: Long, stop: Long) =
        Recording("1:7", "Ch 7", title, start, stop, RecordingStatus.SCHEDULED, "http://127.0.0.1/7.ts", null, RecordingMode.SCHEDULED_PROGRAM)

    @Test
    fun savesRenamesAndDeletesARecording() = runBlocking {
        val id = repo.saveRecording(scheduled("News", 100, 200))
        repo.renameRecording(id, "Late news")
        assertEquals("Late news", repo.getRecording(id)?.title)
        assertEquals(listOf("Late news"), repo.observeRecordings().first().map { it.title })
        repo.deleteRecording(id)
        assertNull(repo.getRecording(id))
    }

    @Test
    fun dueCheckMarksExpiredSchedulesMissedAndKeepsTheRest() = runBlocking {
        val old = repo.saveRecording(scheduled("Old", 100, 200))
        val next = repo.saveRecording(scheduled("Next", 900, 1000))
        // At 500, Old (100 to 200) has already ended, while Next (900 to 1000) has not yet
        // started.
        repo.updateRecordingStatus(500) // RecordingScheduler.startDueRecordings(now)
        assertEquals(RecordingStatus.MISSED, repo.getRecording(old)?.status)
        // Only the future schedule remains in the scheduled list.
        assertEquals(listOf(next), repo.getScheduledRecordings().map { it.id })
    }
}
