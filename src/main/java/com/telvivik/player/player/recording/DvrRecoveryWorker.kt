package com.telvivik.player.player.recording

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.recording.RecordingManager
import app.recording.RecordingScheduler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * The 15-minute "dvr_recovery" work: marks what an ended process left recording as interrupted,
 * marks scheduled recordings whose slot has passed as MISSED, starts those whose slot is running
 * and re-arms the alarms of the rest.
 */
@HiltWorker
class DvrRecoveryWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val manager: RecordingManager,
    private val scheduler: RecordingScheduler,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        manager.recover()
        scheduler.startDueRecordings()
        return Result.success()
    }
}
