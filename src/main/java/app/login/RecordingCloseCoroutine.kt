package app.login

import app.model.Recording
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun closeRecording(
    recording: Recording,
    controller: PlayerViewModel,
    onComplete: () -> Unit
) {
    recording.filePath?.let { filePath ->
        withContext(Dispatchers.IO) {
            runCatching { File(filePath).delete() }
        }
    }
    // Row removal proceeds despite a failed file delete; onComplete follows it.
    controller.dataSource.deleteRecording(recording.id)
    onComplete()
}
