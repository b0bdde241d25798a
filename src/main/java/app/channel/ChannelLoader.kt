package app.channel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the channels for [query]'s category into [resultState] and resets [onLoaded] to 0.
 * When [skipLoad] is set, the list is simply emptied.
 */
internal class ChannelLoader(
    private val skipLoad: Boolean,
    private val loader: TilesViewModel,
    private val query: app.model.Category?,
    private val resultState: MutableState<List<*>?>,
    private val onLoaded: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rs = resultState
        // Skipping publishes an empty list rather than null, so readers see an empty result
        // instead of a loading state.
        if (skipLoad) { rs.value = emptyList<Any?>(); return }
        // Null marks loading while loadChannels suspends. onLoaded is reset only after the result
        // lands.
        rs.value = null // loading
        rs.value = loader.loadChannels(query?.id)
        onLoaded.intValue = 0
    }
}
