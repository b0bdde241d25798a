package app.player

import app.paging.FunctionAdapter
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.CoroutineScope

class SourceCollector(
    private val source: SettingsRepository,
    private val sink: PlayerFactory
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends while settingsFlow emits, passing each value to sink through FunctionAdapter.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        source.settingsFlow.collect(FunctionAdapter(18, sink))
    }
}
