/*
 * Renames the recording in the data source, then stores a copy titled with the new path. A
 * throwing rename skips the state update.
 */
package app.login

import app.model.Recording
import kotlinx.coroutines.flow.update

suspend fun updateRecordingState(controller: PlayerViewModel, recording: Recording, path: String) {
    controller.dataSource.renameRecording(recording.id, path)
    controller.state.update {
        it.copy(
            recording = recording.copy(title = path)
        )
    }
}
