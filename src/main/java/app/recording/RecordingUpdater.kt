package app.recording

import app.model.RecordingStatus
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that writes a recording's final status, file size and error
 * message back to the repository. Returns null when the recording is gone.
 */
class RecordingUpdater(
    private val manager: RecordingManager,
    private val recordingId: Long,
    private val status: Ref.ObjectRef<RecordingStatus>,
    private val outputFile: Ref.ObjectRef<File?>,
    private val errorMessage: Ref.ObjectRef<String?>,
) : suspend (CoroutineScope) -> Unit? {

    /**
     * The cast to RecordingRepositoryImpl throws ClassCastException if the repository is any other
     * implementation.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val store = manager.repository
        // A missing row makes the result null, so callers can tell that nothing was written.
        val row = store.getRecording(recordingId) ?: return null
        val updated = row.copy(
            status = status.element,
            // Keep the stored size when no output file was written.
            sizeBytes = outputFile.element?.length() ?: row.sizeBytes,
            errorReason = errorMessage.element,
        )
        store.updateRecording(updated)
        // Unit means the row was updated.
        return Unit
    }
}
