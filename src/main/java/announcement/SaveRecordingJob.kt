/*
 * Syncs one event id with its source to the channel repository, passing true as the third
 * argument, and swallows every failure, including a failed cast to ChannelRepositoryImpl.
 */
package announcement

import com.telvivik.player.data.repository.ChannelRepositoryImpl

internal class SaveRecordingJob(
    private val owner: SearchViewModel,
    private val eventId: Long,
    private val source: String
) {
    suspend fun run() {
        try {
            (owner.channelRepository as ChannelRepositoryImpl).syncChannel(eventId, source, true)
        } catch (_: Throwable) {
        }
    }
}
