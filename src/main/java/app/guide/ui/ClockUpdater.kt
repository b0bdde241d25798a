/*
 * Keeps a Compose state string set to the current time in 12-hour hour and minute form, for
 * example "3:07", and refreshes it every 30 seconds until the coroutine is cancelled.
 */
package app.guide.ui

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

internal class ClockUpdater(
    private val timeText: MutableState<String>,
) {
    suspend fun run(): Nothing {
        while (true) {
            val newValue = SimpleDateFormat("h:mm", Locale.US).format(Date())
            timeText.value = newValue
            delay(30_000)
        }
    }
}
