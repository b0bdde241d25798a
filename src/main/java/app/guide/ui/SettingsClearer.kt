/*
 * Clears the stored last screen by saving null through the settings.
 */
package app.guide.ui

private suspend fun settingsClearer(host: EpgViewModel) {
    host.settings.setLastScreen(null)
}
