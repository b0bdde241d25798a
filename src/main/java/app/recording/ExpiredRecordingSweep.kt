package app.recording

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that starts the recording [recordingId] through [manager].
 */
class ExpiredRecordingSweep(
    private val manager: RecordingManager,
    private val recordingId: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Starts the recording without checking its start or stop time here.
        manager.startRecording(recordingId)
    }
}
