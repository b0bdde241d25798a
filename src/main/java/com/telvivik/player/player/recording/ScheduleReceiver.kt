/*
 * Forwards the recording alarm to RecordingService as an ACTION_START carrying the same
 * recordingId.
 */
package com.telvivik.player.player.recording

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Receives `com.telvivik.player.RECORDING_ALARM` (extra `recordingId`), the alarm RecordingScheduler
 * arms at a recording's start, and starts [RecordingService] with it.
 */
class ScheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val recordingId = intent.getLongExtra(RecordingService.EXTRA_ID, -1L)
        // The -1 default marks a missing extra, so ids of 0 or less are dropped, matching
        // RecordingService's own positive-id check.
        if (recordingId <= 0) return
        val serviceIntent = Intent(context, RecordingService::class.java)
            .setAction(RecordingService.ACTION_START)
            .putExtra(RecordingService.EXTRA_ID, recordingId)
        // This is a foreground start, since RecordingService calls startForeground first in
        // onStartCommand.
        ContextCompat.startForegroundService(context, serviceIntent)
    }

    companion object {
        const val ACTION = "com.telvivik.player.RECORDING_ALARM"
    }
}
