package app.settings

/**
 * Clears the home-screen recommendations and tells the user whether it worked.
 */
internal suspend fun SettingsViewModel.clearRecommendationsAction() {
    // Any exception from clear becomes the failure message instead of propagating.
    runCatching { analytics.clear() }
        .onSuccess { eventChannel.tryEmit("Home screen recommendations cleared") }
        .onFailure { eventChannel.tryEmit("Couldn't clear recommendations") }
}
