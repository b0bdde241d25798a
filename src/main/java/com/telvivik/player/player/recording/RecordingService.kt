package com.telvivik.player.player.recording

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import app.recording.ExpiredRecordingSweep
import app.recording.RecordingManager
import app.recording.RecordingNotifications
import app.text.util.ServiceComponentBuilderImpl
import dagger.hilt.android.internal.managers.ServiceComponentManager
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Foreground service that runs recordings: [ACTION_START] starts the download of the recording in
 * the "recordingId" extra through [RecordingManager], [ACTION_STOP] stops it. The service stops
 * itself when nothing is left to record.
 */
class RecordingService : Service() {

    @Inject
    lateinit var manager: RecordingManager

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<Long, Job>()
    private var lastStartId = 0

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as ServiceComponentBuilderImpl.Impl).injectRecordingService(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start (a stop too) came through startForegroundService, so the service goes to the
        // foreground before anything else.
        ServiceCompat.startForeground(
            this, RecordingNotifications.ID, RecordingNotifications(this).recording(maxOf(jobs.size, 1)),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
        )
        lastStartId = startId
        val recordingId = intent?.getLongExtra(EXTRA_ID, -1L) ?: -1L
        when (intent?.action) {
            ACTION_START -> if (recordingId > 0 && !jobs.containsKey(recordingId)) {
                run(recordingId, ExpiredRecordingSweep(manager, recordingId))
            }
            // A stop cancels the recording's job, begun or not (one cancelled before its body ran writes nothing), and
            // then ends the recording as it ends one this service never ran (a process since gone).
            ACTION_STOP -> if (recordingId > 0) {
                val job = jobs[recordingId]
                run(recordingId) { job?.cancelAndJoin(); manager.endRecording(recordingId) }
            }
        }
        if (jobs.isEmpty()) stopWhenIdle()
        return START_NOT_STICKY
    }

    private fun run(recordingId: Long, block: suspend CoroutineScope.() -> Unit) {
        val job = scope.launch(block = block)
        jobs[recordingId] = job
        job.invokeOnCompletion {
            jobs.remove(recordingId, job)
            // The check runs on the main thread, after any start command that came in meanwhile.
            scope.launch(Dispatchers.Main) { if (jobs.isEmpty()) stopWhenIdle() }
        }
    }

    private fun stopWhenIdle() {
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        // A start that Android handed on after the last one seen here keeps the service.
        stopSelf(lastStartId)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "com.telvivik.player.RECORD_START"
        const val ACTION_STOP = "com.telvivik.player.RECORD_STOP"
        const val EXTRA_ID = "recordingId"
    }
}
