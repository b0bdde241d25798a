package app.speedtest

import androidx.compose.runtime.Composable
import app.settings.ComposeWidgets

/**
 * The Settings speed test. The first commit names no test server (its one caller passes null), so
 * the card says so instead of measuring.
 */
@Composable
fun SpeedTestCard(serverUrl: String?) {
    ComposeWidgets.labeledRow("Speed test", if (serverUrl == null) "No test server" else serverUrl)
}
