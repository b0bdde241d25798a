package announcement

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PollLambda(
    val task: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    // Retries the focus request a few times while the target may not be attached yet
    override suspend fun invoke(scope: CoroutineScope) {
        // Each failure is swallowed so later attempts still run. Ten tries 60 ms apart span about
        // 600 ms.
        repeat(10) {
            try {
                task.requestFocus()
            } catch (_: Throwable) {
            }
            delay(60L)
        }
    }
}
