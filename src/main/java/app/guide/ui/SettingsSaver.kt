/*
 * Stores the given key as the last screen in settings.
 */
package app.guide.ui

internal suspend fun settingsSaver(host: EpgViewModel, key: String) {
    host.settings.setLastScreen(key)
}
