package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Codes 0 to 8 pick a fixed task and any other code runs block. Codes 4 and 5 stay on the caller's
 * dispatcher; the rest switch to IO.
 */
internal suspend fun SettingsViewModel.settingsTask(action: Int, block: suspend () -> Unit) {
    when (action) {
        0 -> withContext(Dispatchers.IO) { clearSettingsDaoOne(settingsStore) }
        1 -> withContext(Dispatchers.IO) { clearSettingsDaoTwo(settingsStore) }
        2 -> withContext(Dispatchers.IO) { loadRecordings(settingsStore) }
        3 -> withContext(Dispatchers.IO) { readSettingsDao(settingsStore) }
        4 -> settingsStore.loadSettingsSnapshot()
        5 -> displaySettings.setStringSettingH(null)
        6 -> withContext(Dispatchers.IO) { clearMetadata(settingsStore) }
        7 -> withContext(Dispatchers.IO) { clearProgress(settingsStore) }
        8 -> withContext(Dispatchers.IO) { clearProgressAll(settingsStore) }
        else -> block()
    }
}
