package app.player.ui

private suspend fun VodViewModel.collectJob() {
    // Re-runs the resume check on every emission; this suspends until the flow ends.
    vodDetail.collect {
        checkResumeCoroutine()
    }
}
