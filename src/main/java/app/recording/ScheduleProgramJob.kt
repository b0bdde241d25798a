package app.recording

import app.model.Channel
import app.model.Recording
import app.model.RecordingStatus
import model.RecordingType

class ScheduleProgramJob(
    val scheduler: SchedulerInterface,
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
        // Padding is in minutes, turned into seconds, and widens the window; e.g. start 1000, lead
        // 5 gives 700; end 2000, tail 10 gives 2600.
        val leadSec = leadMinutes * 60
        val tailSec = tailMinutes * 60
        val effectiveStart = startTime - leadSec
        val effectiveEnd = endTime + tailSec
        val recording = Recording(
            channelId = "${streamInfo.sourceId}:${channel.id}" ,
            channelName = channel.name,
            title = title,
            startTime = effectiveStart,
            endTime = effectiveEnd,
            status = RecordingStatus.SCHEDULED,
            streamUrl = streamInfo.url,
            channelLogoUrl = channel.logoUrl,
            type = RecordingType.SCHEDULED_PROGRAM,
            description = description,
            paddingBeforeSeconds = leadSec,
            paddingAfterSeconds = tailSec
        )
        val instant = scheduler.repository.insert(
            recording
        )
        // The alarm uses the id assigned by insert, since the recording built above does not carry
        // it.
        scheduler.alarmScheduler.schedule(
            recording.copy(
                id = instant
            )
        )

        return instant
    }
}
