/*
 * Tests recording end to end: the job that creates a row and starts the service, the download,
 * alarm scheduling, the recovery worker and file naming, against an in-memory database and a local
 * provider server. Jobs run through PlayerContext, which is given the repository, a StreamResolver
 * over the DAO-backed DaoPlaylists and the scheduler. Started services and alarms are read back
 * from Robolectric's shadows. runService performs the download for the recording id the intent
 * carries, inside the test's own coroutine.
 */
package app.recording

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.common.toPlaylist
import app.model.Channel
import app.model.Recording
import app.model.RecordingMode
import app.model.RecordingStatus
import app.repository.PlaylistRepository
import com.telvivik.player.data.local.dao.PlaylistDao
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.player.recording.DvrRecoveryWorker
import com.telvivik.player.player.recording.RecordingService
import com.telvivik.player.player.recording.ScheduleReceiver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = inMemoryDb()
    private val recordings = RecordingRepositoryImpl(db.recordingDao())
    private val storage = RecordingStorage(context)
    private val scheduler = RecordingScheduler(context, recordings)
    private val jobs = PlayerContext(context, recordings, StreamResolver(DaoPlaylists(db.playlistDao())), scheduler)
    /**
     * Robolectric's AlarmManager shadow, from which scheduled alarms and their pending intents are
     * read.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    /**
     * The current time in epoch seconds, the unit used by recording rows; alarm times are compared
     * in milliseconds.
     */
    private val now = System.currentTimeMillis() / 1000

    @After
    fun tearDown() {
        server.stop()
        db.close()
    }

    /**
     * A live channel whose uid is built from the stream id; the playlist id passed in decides
     * whose login the stream URL uses.
     */
    private fun channel(playlistId: Long, streamId: String) =
        Channel("xt_live_$streamId", playlistId, 1, "World News HD", null, "", null, null, null, false, false, 0)

    /**
     * Inserts an Xtream playlist on the local server, named after its user, and returns its id.
     */
    private fun playlist(user: String, pass: String) = runBlocking {
        db.playlistDao().insert(PlaylistEntity(name = user, type = "XTREAM", url = server.baseUrl, username = user, password = pass))
    }

    /**
     * A row on a fixed channel uid with the given times and status, used where only the row's
     * timing and state matter.
     */
    private fun row(start: Long, stop: Long, status: RecordingStatus) = Recording(
        channelUid = "1:xt_live_101", channelName = "World News HD", title = "News", startEpochSec = start,
        stopEpochSec = stop, status = status, streamUrl = null, logoUrl = null, type = RecordingMode.SCHEDULED_PROGRAM,
    )

    /**
     * The next service start Robolectric recorded; throws a NullPointerException when no service
     * was started.
     */
    private fun startedService(): Intent = shadowOf(context).nextStartedService!!

    /** Runs what the service runs for the intent (AppGraphTest starts the service itself), until the row is done. */
    private fun runService(intent: Intent, id: Long): Recording = runBlocking {
        assertEquals(id, intent.getLongExtra(RecordingService.EXTRA_ID, -1))
        // Invokes ExpiredRecordingSweep over a RecordingManager with this runBlocking scope, then
        // reads the finished row back.
        ExpiredRecordingSweep(RecordingManager(OkHttpClient(), recordings, storage), id).invoke(this)
        recordings.getRecording(id)!!
    }

    @Test
    fun recordNowDownloadsTheChannelFromItsOwnPlaylistIntoTheFile() = runBlocking {
        playlist("bob", "old") // an expired account first: the channel's playlist must be the one used
        val pid = playlist("alice", "secret")
        // Records now for 10800 s; the job returns the new row id, and the row must span exactly
        // that long.
        val id = jobs.execute(InstantRecordingJob(jobs, channel(pid, "101"), 10800L)) as Long
        val start = startedService()
        assertEquals("com.telvivik.player.RECORD_START", start.action)
        assertEquals(id, start.getLongExtra("recordingId", -1))
        val prepared = recordings.getRecording(id)!!
        assertEquals(RecordingStatus.PREPARING, prepared.status)
        // The row's channel uid prefixes the stream uid with the channel's own playlist id.
        assertEquals("$pid:xt_live_101", prepared.channelUid)
        assertEquals(10800L, prepared.stopEpochSec - prepared.startEpochSec)

        val done = runService(start, id)
        val media = File("stubs/servers/iptv/data/media.ts").length()
        assertEquals(RecordingStatus.COMPLETED, done.status)
        // The recorded size and the file's length both equal the length of media.ts, and the
        // request path must carry the chosen playlist's login.
        assertEquals(media, done.sizeBytes)
        assertEquals(media, File(done.filePath!!).length())
        assertTrue(server.requests.contains("/live/alice/secret/101.ts"))
    }

    @Test
    fun aStreamTheProviderRefusesFailsTheRecordingWithItsStatus() = runBlocking {
        val pid = playlist("alice", "secret")
        val id = jobs.execute(InstantRecordingJob(jobs, channel(pid, "999"), 10800L)) as Long
        val done = runService(startedService(), id)
        assertEquals(RecordingStatus.FAILED, done.status)
        // Stream 999 is refused with a 404, so the recording fails with that status as its reason.
        assertEquals("HTTP 404", done.errorReason)
    }

    @Test
    fun aScheduledProgrammeIsPaddedAndItsAlarmStartsTheService() = runBlocking {
        val pid = playlist("alice", "secret")
        val start = now + 3600
        // Padding of 5 and 10 around a 1800 s programme one hour ahead: the row starts 300 s early
        // and stops 600 s after the programme ends.
        val id = jobs.execute(ScheduleProgramJob(jobs, channel(pid, "101"), start, 5, start + 1800, 10, "News at Six", "")) as Long
        val row = recordings.getRecording(id)!!
        assertEquals(RecordingStatus.SCHEDULED, row.status)
        assertEquals(start - 300, row.startEpochSec)
        assertEquals(start + 1800 + 600, row.stopEpochSec)
        assertEquals(300, row.prePaddingSec)
        assertEquals(600, row.postPaddingSec)

        val alarm = alarms.nextScheduledAlarm!!
        // The alarm fires at the padded start, converted to milliseconds.
        assertEquals((start - 300) * 1000, alarm.triggerAtTime)
        // Delivering the alarm's saved intent to ScheduleReceiver must start the recording service
        // for the same row.
        ScheduleReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)
        val service = startedService()
        assertEquals("com.telvivik.player.RECORD_START", service.action)
        assertEquals(id, service.getLongExtra("recordingId", -1))
    }

    @Test
    fun recoveryWorkMarksInterruptedAndMissedStartsWhatIsDueAndArmsTheRest() = runBlocking {
        // Four rows relative to now: one recording across now, one scheduled that ended an hour
        // ago, one scheduled that began 60 s ago and is still running, and one scheduled an hour
        // ahead.
        val interrupted = recordings.saveRecording(row(now - 600, now + 600, RecordingStatus.RECORDING))
        val missed = recordings.saveRecording(row(now - 7200, now - 3600, RecordingStatus.SCHEDULED))
        val due = recordings.saveRecording(row(now - 60, now + 600, RecordingStatus.SCHEDULED))
        recordings.saveRecording(row(now + 3600, now + 7200, RecordingStatus.SCHEDULED))
        val manager = RecordingManager(OkHttpClient(), recordings, storage)
        // The worker factory gives DvrRecoveryWorker the test's own manager and scheduler.
        val worker = TestListenableWorkerBuilder.from(context, DvrRecoveryWorker::class.java)
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    DvrRecoveryWorker(appContext, workerParameters, manager, scheduler)
            })
            .build() as DvrRecoveryWorker
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // The interrupted row fails, the missed one is marked missed, the due one gets a service
        // start, and only the future row is armed, at its start in milliseconds.
        assertEquals(RecordingStatus.FAILED, recordings.getRecording(interrupted)!!.status)
        assertEquals("Recording interrupted", recordings.getRecording(interrupted)!!.errorReason)
        assertEquals(RecordingStatus.MISSED, recordings.getRecording(missed)!!.status)
        assertEquals(due, startedService().getLongExtra("recordingId", -1))
        assertEquals((now + 3600) * 1000, alarms.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun storageNamesFilesByChannelTimeAndIdAndSumsTheFolder() {
        val start = 1_700_000_000L
        // The stamp is formatted in the default time zone, so the expected name matches only a
        // stamp taken in that same zone.
        val stamp = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US).format(Date(start * 1000))
        val file = storage.recordingFile(row(start, start + 60, RecordingStatus.SCHEDULED).copy(id = 7, channelName = "BBC One HD!"))
        // Spaces become underscores and the trailing mark is dropped; a name made only of marks
        // falls back to recording.
        assertEquals("BBC_One_HD_${stamp}_7.ts", file.name)
        assertEquals(storage.recordingsDir(), file.parentFile)
        assertEquals("recording_${stamp}_8.ts", storage.recordingFile(row(start, start, RecordingStatus.SCHEDULED).copy(id = 8, channelName = "!!!")).name)

        file.writeBytes(ByteArray(1000))
        File(storage.recordingsDir(), "other.ts").writeBytes(ByteArray(24))
        // 1000 + 24 bytes: totalSize sums every file in the folder, not only the files the storage
        // named.
        assertEquals(1024L, storage.totalSize)
        assertTrue(storage.availableBytes >= 0)
    }
}

/** PlaylistRepositoryImpl is still out of the build: the playlists as the DAO holds them. */
private class DaoPlaylists(private val dao: PlaylistDao) : PlaylistRepository {
    /**
     * Looks the playlist up in the DAO and maps it with toPlaylist; an id with no row gives null.
     */
    override suspend fun getPlaylist(id: Long) = dao.getById(id)?.toPlaylist()
    override suspend fun savePlaylist(playlist: app.model.Playlist): Long = TODO()
    override suspend fun getPlaylistCount(): Int = TODO()
    override fun observePlaylists(): kotlinx.coroutines.flow.Flow<app.model.Playlist?> = TODO()
    override fun observePlaylistSummaries(): kotlinx.coroutines.flow.Flow<List<app.model.Playlist>> = TODO()
    override fun observePlaylistDetails(): kotlinx.coroutines.flow.Flow<List<app.model.Playlist>> = TODO()
    override fun observePlaylistCount(): kotlinx.coroutines.flow.Flow<List<Long>> = TODO()
    override suspend fun refreshPlaylist(id: Long): app.model.LoginResult = TODO()
    override suspend fun importPlaylistData(id: Long, kind: String) = TODO()
    override suspend fun deletePlaylist(id: Long) = TODO()
    override suspend fun getActivePlaylistCount(): Int = TODO()
    override suspend fun setActivePlaylist(id: Long) = TODO()
    override suspend fun setPlaylistEnabled(id: Long, enabled: Boolean) = TODO()
    override suspend fun updatePlaylistDetails(playlist: app.model.Playlist) = TODO()
}
