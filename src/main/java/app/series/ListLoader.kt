package app.series

import app.model.Episode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine LaunchTaskAction launches for an episode's click (resume false) and the Resume
 * button (true): the episode goes to the VOD player under its own key (playEpisode), and [onKey]
 * gets that key; a null episode does nothing. The last slot is the Java callers' continuation.
 */
class ListLoader(
    @Suppress("UNUSED_PARAMETER") resume: Boolean,
    private val viewModel: SeriesViewModel2,
    private val episode: Episode?,
    private val onKey: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        episode?.let { onKey(viewModel.playEpisode(it)) }
    }
}
