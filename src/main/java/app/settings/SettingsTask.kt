/*
 * Maps an integer code to one settings operation, running most of them on Dispatchers.IO, and runs
 * the caller's block for any other code. SettingsTask holds a code, an optional block and a view
 * model as a suspend function value, and invoking it runs settingsTask, where a null block makes
 * unknown codes do nothing.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvivik.player.data.settings.clearSettingsDaoOne
import com.telvivik.player.data.settings.clearSettingsDaoTwo
import com.telvivik.player.data.settings.readSettingsDao

internal suspend fun SettingsViewModel.settingsTask(action: Int, block: suspend () -> Unit) {
    when (action) {
        0 -> withContext(Dispatchers.IO) { playerSettings.clearSettingsDaoOne() }
        1 -> withContext(Dispatchers.IO) { playerSettings.clearSettingsDaoTwo() }
        2 -> withContext(Dispatchers.IO) { playerSettings.loadRecordings() }
        3 -> withContext(Dispatchers.IO) { playerSettings.readSettingsDao() }
        // Codes 4 and 5 run on the caller's dispatcher, not on IO.
        4 -> playerSettings.clearDiskCache()
        5 -> displaySettings.setLiveCategoryId(null)
        6 -> withContext(Dispatchers.IO) { playerSettings.clearMetadata() }
        7 -> withContext(Dispatchers.IO) { playerSettings.clearWatchHistory() }
        8 -> withContext(Dispatchers.IO) { playerSettings.clearSeriesHistory() }
        else -> block()
    }
}

/** The task [action] of [settingsTask] as the value the Java dispatchers hand to submitInput. */
class SettingsTask(
    private val action: Int,
    private val block: (suspend () -> Unit)?,
    private val viewModel: SettingsViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.settingsTask(action) { block?.invoke() }
}
