/*
 * Schedules a recording of one program on a channel by running a ScheduleProgramJob through the
 * player context. The job gets the program's title, its start and stop times, and the buffers to
 * add before and after. Any exception is logged and reported to onResult as false, and success is
 * reported as true.
 */
package app.guide.ui

import android.util.Log
import app.model.Channel
import app.model.Program
import app.recording.ScheduleProgramJob

internal class ScheduleRecordingContinuation(
    private val onResult: (Boolean) -> Unit,
    private val viewModel: PlayerViewModel,
    private val stream: Channel,
    private val info: Program,
    private val bufferStart: Int,
    private val bufferEnd: Int,
) {
    suspend operator fun invoke() {
        val failure = runCatching {
            val playerContext = viewModel.playerContext
            val title = info.title
            val startTime = info.startEpochSec
            val endTime = info.stopEpochSec
            // The key joins the channel id and the start time; for example, channel 42 starting at
            // 1700 gives "42|1700".
            val sourceKey = "${stream.id}|$startTime"
            playerContext.execute(ScheduleProgramJob(
                playerContext,
                stream,
                startTime,
                bufferStart,
                endTime,
                bufferEnd,
                title,
                sourceKey,
            ))
        }.exceptionOrNull()
        if (failure != null) Log.e("LivePlayerViewModel", "scheduleRecording failed", failure)
        onResult(failure == null)
    }
}
