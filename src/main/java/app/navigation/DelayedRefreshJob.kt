/*
 * Suspends collecting the settings flow, ignoring every emitted value.
 */
package app.navigation

class DelayedRefreshJob(
    private val viewModel: NavigationViewModel,
) {
    suspend fun run() {
        viewModel.config.getSettingsFlow().collect { }
    }
}
