/*
 * Runs network diagnostics for the selected profile on the IO dispatcher, handing results from its
 * callback to the view model, then clears the busy flag.
 */
package app.settings

import com.telvivik.player.data.network.DiagnosticsRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkLoadCoroutine(viewModel: SettingsViewModel) {
    try {
        val xtreamApi = viewModel.networkClient
        // Read once here, before the switch to IO.
        val selectedProfile = viewModel.selectedProfileState.value
        withContext(Dispatchers.IO) {
            DiagnosticsRunner(xtreamApi, selectedProfile).run { result -> viewModel.onDiagnosticsResult(result) }
        }
    } catch (expr: Throwable) {
        // Failures are ignored; the busy flag is cleared below either way.
    }
    viewModel.isBusyState.value = false
}
