package app.recording

import android.content.Intent
import com.telvivik.player.player.recording.RecordingService
import app.model.Channel
import app.model.Recording
import app.model.RecordingStatus
import app.model.RecordingMode
import androidx.core.content.ContextCompat

class InstantRecordingJob(
    val scheduler: PlayerContext,
    val channel: Channel,
    val durationSeconds: Long,
    val title: String = channel.name,
    val epgProgramId: String? = null,
) {

    /**
     * Starts now and ends durationSeconds later; e.g. 1800 ends half an hour on. The row is
     * inserted as PREPARING with [title] (the channel name unless the programme on air is given)
     * and [epgProgramId] before the service is started with its id.
     */
    suspend fun run(): Long {
        val streamInfo = scheduler.streamResolver.resolve(channel)
        val nowSec = System.currentTimeMillis() / 1000
        val endTime = nowSec + durationSeconds
        val instant = scheduler.repository.saveRecording(
            Recording(
                channelUid = "${streamInfo.playlistId}:${channel.id}" ,
                channelName = channel.name,
                title = title,
                startEpochSec = nowSec,
                stopEpochSec = endTime,
                status = (RecordingStatus.PREPARING),
                streamUrl = streamInfo.url,
                logoUrl = channel.logoUrl,
                type = RecordingMode.INSTANT,
                epgProgramId = epgProgramId,
            )
        )
        val intent = Intent(scheduler.context, RecordingService::class.java)
            .setAction("com.telvivik.player.RECORD_START")
            .putExtra("recordingId", instant)
        ContextCompat.startForegroundService(scheduler.context, intent)
        return instant
    }
}
