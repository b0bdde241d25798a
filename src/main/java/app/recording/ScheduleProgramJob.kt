/*
 * Books a programme recording. It resolves the channel's stream, widens the window by the lead and
 * tail padding, stores a SCHEDULED row, and sets an alarm for the stored id.
 */
package app.recording

import app.model.Channel
import app.model.Recording
import app.model.RecordingStatus
import app.model.RecordingMode

class ScheduleProgramJob(
    val scheduler: PlayerContext,
    val channel: Channel,
    val startTime: Long,
    val leadMinutes: Int,
    val endTime: Long,
    val tailMinutes: Int,
    val title: String,
    val description: String
) {

    suspend fun run(): Long {
        val streamInfo = scheduler.streamResolver.resolve(channel)
        val leadSec = leadMinutes * 60
        val tailSec = tailMinutes * 60
        // Padding is turned from minutes to seconds. For example, startTime 1000 with leadMinutes
        // 2 gives 880, and endTime 5000 with tailMinutes 1 gives 5060.
        val effectiveStart = startTime - leadSec
        val effectiveEnd = endTime + tailSec
        val recording = Recording(
            channelUid = "${streamInfo.playlistId}:${channel.id}" ,
            channelName = channel.name,
            title = title,
            startEpochSec = effectiveStart,
            stopEpochSec = effectiveEnd,
            status = RecordingStatus.SCHEDULED,
            streamUrl = streamInfo.url,
            logoUrl = channel.logoUrl,
            type = RecordingMode.SCHEDULED_PROGRAM,
            prePaddingSec = leadSec,
            postPaddingSec = tailSec
        )
        val instant = scheduler.repository.saveRecording(
            recording
        )
        // The recording was built before it had an id, so the alarm gets a copy carrying the id
        // returned by saveRecording.
        scheduler.alarmScheduler.scheduleAlarm(
            recording.copy(
                id = instant
            )
        )

        return instant
    }
}
