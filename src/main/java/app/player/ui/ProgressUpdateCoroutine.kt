package app.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import model.ChannelSettings

class ProgressUpdateCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first emitted settings are applied; a volumePercent of 80 becomes a volume of
        // 0.8.
        val settings = viewModel.settingsRepository.settings().first() as ChannelSettings
        // Stored as a percentage
        viewModel.volume = settings.volumePercent / 100.0f
        viewModel.aspectRatio.set(settings.aspectRatio)
    }
}
