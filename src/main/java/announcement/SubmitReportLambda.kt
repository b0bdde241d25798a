/*
 * Runs a forced channel sync for one event id and source as a suspend block and swallows any
 * failure.
 */
package announcement

import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.CoroutineScope

class SubmitReportLambda(
    val repository: AnnouncementDetailViewModel,
    val eventId: Long,
    val source: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed cast to the concrete repository type is absorbed by runCatching too, just like
        // sync errors.
        runCatching {
            (repository.channelRepository as ChannelRepositoryImpl)
                .syncChannel(eventId, source, true)
        }
    }
}
