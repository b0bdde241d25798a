package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Collects the view model's one-off events into [messageState]; never completes. */
class ConfigCollector(
    val viewModel: SettingsViewModel,
    val messageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the calling scope is cancelled. Each event overwrites any message still
        // shown.
        viewModel.eventFlowView.collect { messageState.value = it }
    }
}
