package app.login

import app.model.Recording

suspend fun closeRecording(
    recording: Recording,
    controller: PlayerViewModel,
    onComplete: () -> Unit
) {
    // Close leaves the player: the recording and its file stay, and the position is saved when the
    // player is released.
    updateRecordingRange(controller, recording.id, controller.player.currentPosition.coerceAtLeast(0L))
    onComplete()
}
