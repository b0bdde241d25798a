package app.guide

/**
 * Loads the guide once.
 */
suspend fun GuideLoadContinuation(repository: GuideViewModel) {
    // There is no retry or error handling; anything loadGuide throws reaches the caller.
    repository.loadGuide()
}
