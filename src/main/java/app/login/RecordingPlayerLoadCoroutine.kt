/*
 * Loads the player's recording from the data source and starts playback, or records why it cannot.
 * A missing record sets an error, and a null, absent or zero-length file sets fileMissing. Both of
 * these paths clear isBuffering.
 */
package app.login

import androidx.media3.common.MediaItem
import java.io.File
import kotlinx.coroutines.flow.update

suspend fun loadRecordingForPlayer(controller: PlayerViewModel) {
    val recording = controller.dataSource.getRecording(controller.recordingId)
    if (recording == null) {
        controller.state.update { it.copy(isBuffering = false, error = "Recording not found") }
        return
    }

    val file = recording.filePath?.let(::File)
    if (file == null || !file.exists() || file.length() == 0L) {
        controller.state.update {
            it.copy(
                recording = recording,
                isBuffering = false,
                fileMissing = true
            )
        }
        return
    }

    controller.state.update { it.copy(recording = recording) }
    val mediaItem = MediaItem.fromUri(file.toURI().toString())
    controller.player.setMediaItem(mediaItem)
    controller.player.prepare()

    val resume = recording.resumePositionMs
    // Seeks only to a saved position above zero. 0 and negatives start from the beginning, and
    // Long.MAX_VALUE is excluded.
    if (resume in 1L..Long.MAX_VALUE - 1L) {
        controller.player.seekTo(resume)
    }
    controller.player.playWhenReady = true
}
