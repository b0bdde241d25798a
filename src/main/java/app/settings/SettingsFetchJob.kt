package app.settings

class SettingsFetchJob(
    private val settings: SettingsViewModel,
    private val id: Long,
) {

    /**
     * Stores id as the custom accent colour and does nothing else.
     */
    suspend fun invokeSuspend() {
        settings.settingsStore.setCustomAccent(id)
    }
}
