package app.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.model.AppSettings

class ProgressUpdateCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first emitted settings are applied: the default aspect ratio.
        val settings = viewModel.settings.getSettingsFlow().first() as AppSettings
        viewModel.resizeModeState.value = settings.aspectRatio
    }
}
