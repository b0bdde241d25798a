package app.settings

class SettingsFetchJob(
    private val settings: SettingsViewModel,
    private val id: Long,
) {

    /**
     * Stores id through setLongSettingD and does nothing else.
     */
    suspend fun invokeSuspend() {
        settings.settingsStore.setLongSettingD(value = id)
    }
}
