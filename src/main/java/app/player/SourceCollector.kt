package app.player

import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.CoroutineScope

class SourceCollector(
    private val source: SettingsRepository,
    private val sink: PlayerFactory
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends while settingsFlow emits, passing each value to sink.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        source.settingsFlow.collect { sink.settings = it }
    }
}
