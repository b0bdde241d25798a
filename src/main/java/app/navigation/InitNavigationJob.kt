package app.navigation

/**
 * Run when the tutorial is finished (ActionRunner kind 11): marks it seen for this run (the splash routing reads
 * tutorialSeen) and in the settings (AppSettings.onboarded, read at the next start).
 */
class InitNavigationJob(
    private val viewModel: NavigationViewModel,
) {
    suspend fun run() {
        viewModel.tutorialSeen = true
        viewModel.config.setOnboarded()
    }
}
