/*
 * Renames the recording in the repository by id, and ignores any exception.
 */
package app.login

import app.model.Recording

suspend fun renameRecordingFile(
    store: AnnouncementViewModel,
    recording: Recording,
    path: String
) {
    runCatching {
        store.repository.renameRecording(recording.id, path)
    }
}
