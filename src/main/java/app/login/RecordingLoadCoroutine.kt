/*
 * Deletes a recording by removing its file on the IO dispatcher, ignoring failures, then removing
 * its repository entry.
 */
package app.login

import app.model.Recording
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadRecording(store: AnnouncementViewModel, recording: Recording) {
    val path = recording.filePath
    if (path != null) {
        withContext(Dispatchers.IO) {
            runCatching { File(path).delete() }
        }
    }
    val id = recording.id
    // This runs even when there is no path or the file could not be deleted.
    store.repository.deleteRecording(id)
}
