/*
 * Syncs one channel with its playlist, falling back to the first observed playlist when its own id
 * is not positive, and returns quietly if there is none.
 */
package app.guide.ui

import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun timedSyncWorker(request: Channel, source: PlayerViewModel) {
    val playlistId = request.playlistId.takeIf { it > 0L } ?: source.dataRepository
        .observePlaylists().firstOrNull()?.id ?: return
    (source.remoteRepository as ChannelRepositoryImpl).syncChannel(
        playlistId,
        request.id,
        request.id !in source.epgSourceFlow.value,
    )
}
