package app.player.ui

// Collecting a StateFlow never completes; this only ends by cancellation.
internal suspend fun PlayerViewModel.ResumeWait() {
    // States are handled one at a time, in emission order.
    playerController.state.collect { onPlaybackState(it) }
}
