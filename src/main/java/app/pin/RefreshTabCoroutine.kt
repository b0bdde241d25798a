/*
 * Suspend block that casts the engine's repository to ChannelRepositoryImpl and calls syncChannel
 * with the channel's playlistId, its id and false.
 */
package app.pin

import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.CoroutineScope

class RefreshTabCoroutine(
    private val viewModel: PlayerEngine,
    private val mediaType: Channel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are ignored.
        try {
            (viewModel.repository as ChannelRepositoryImpl).syncChannel(mediaType.playlistId, mediaType.id, false)
        } catch (e: Throwable) {
        }
    }
}
