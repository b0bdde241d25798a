package app.speedtest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.ConnectionTestRow
import app.settings.SettingsActionRow
import app.settings.SettingsViewModel
import com.telvivik.player.data.network.DiagnosticResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Settings speed test: downloads from [serverUrl], or with null (its one caller) from the active playlist's
 * sample stream, for up to 5 s, and shows the speed. The view model is the settings route's own.
 */
@Composable
fun SpeedTestCard(serverUrl: String?) {
    val vm: SettingsViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    var running by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<DiagnosticResult?>(null) }
    SettingsActionRow(if (running) "Measuring…" else "Run speed test", "Downloads from your provider's sample stream for up to 5 seconds.", onClick = {
        if (!running) {
            running = true
            scope.launch {
                result = withContext(Dispatchers.IO) { vm.networkClient.checkDownloadSpeed(vm.selectedProfileState.value, serverUrl) }
                running = false
            }
        }
    })
    result?.let { ConnectionTestRow(it.name, it.detail, it.status) }
}
