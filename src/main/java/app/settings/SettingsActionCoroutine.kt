/*
 * Writes action through the settings store setter picked by kind: 0 to 4 map to specific setters,
 * and any other value goes to the generic string setter.
 */
package app.settings

suspend fun SettingsActionCoroutine(viewModel: SettingsViewModel, action: String, kind: Int) {
    when (kind) {
        0 -> viewModel.settingsStore.setAutoBootReturn(action)
        1 -> viewModel.settingsStore.setForceSoftwareDecoding(action)
        2 -> viewModel.settingsStore.setMpvAdvancedProperties(action)
        3 -> viewModel.settingsStore.setSeekStep(action)
        4 -> viewModel.settingsStore.setSkipForwardStep(action)
        else -> viewModel.settingsStore.setStringSetting(action)
    }
}
