package app.login

import app.model.Recording
import kotlinx.coroutines.flow.update

/** ActionRunner 0's save: the loaded recording takes the new (trimmed, not blank) name, in the store and on screen. */
class RenameRecordingJob(
    private val viewModel: PlayerViewModel,
    private val recording: Recording,
    private val name: String,
) {
    suspend fun run() {
        viewModel.dataSource.renameRecording(recording.id, name)
        viewModel.state.update { it.copy(recording = it.recording?.copy(title = name)) }
    }
}
