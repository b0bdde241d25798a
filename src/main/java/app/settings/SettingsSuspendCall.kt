/*
 * Forwards one boolean value to a single setter on the settings store, chosen by an integer index
 * fixed at construction. Each invokeSuspend call writes exactly one setting and returns nothing.
 * Nothing is read back, and failures from the store are not caught here.
 */
package app.settings

// One suspend body per boolean setting; stateId picks which setter runs.
class SettingsSuspendCall(
    private val settings: SettingsViewModel,
    private val enabled: Boolean,
    private val stateId: Int,
) {

    suspend fun invokeSuspend() {
        // Indices 0 through 16 each reach their own setter; any other value, including negatives
        // or numbers like 17 or 100, falls through to setBooleanSettingP.
        when (stateId) {
            0 -> settings.settingsStore.setBooleanSettingA(enabled = enabled)
            1 -> settings.settingsStore.setBooleanSettingM(enabled = enabled)
            2 -> settings.settingsStore.setBooleanSettingN(enabled = enabled)
            3 -> settings.settingsStore.setBooleanSettingW(enabled = enabled)
            4 -> settings.settingsStore.setBooleanSettingX(enabled = enabled)
            5 -> settings.settingsStore.setBooleanSettingY(enabled = enabled)
            6 -> settings.settingsStore.setBooleanSettingZ(enabled = enabled)
            7 -> settings.settingsStore.setBooleanSettingAa(enabled = enabled)
            8 -> settings.settingsStore.setBooleanSettingAb(enabled = enabled)
            9 -> settings.settingsStore.setBooleanSettingAc(enabled = enabled)
            10 -> settings.settingsStore.setBooleanSettingAd(enabled = enabled)
            // The setter letters do not follow index order: index 11 reaches setBooleanSettingB,
            // not a letter after Ad.
            11 -> settings.settingsStore.setBooleanSettingB(enabled = enabled)
            12 -> settings.settingsStore.setBooleanSettingG(enabled = enabled)
            13 -> settings.settingsStore.setBooleanSettingJ(enabled = enabled)
            14 -> settings.settingsStore.setBooleanSettingK(enabled = enabled)
            15 -> settings.settingsStore.setBooleanSettingL(enabled = enabled)
            16 -> settings.settingsStore.setBooleanSettingO(enabled = enabled)
            else -> settings.settingsStore.setBooleanSettingP(enabled = enabled)
        }
    }
}
