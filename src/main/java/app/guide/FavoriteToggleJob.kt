package app.guide

import app.model.Channel

/** ActionRunner 1: the guide's channel is starred or unstarred and the guide reloads (favourites lead it), then [onDone] runs. */
class FavoriteToggleJob(
    private val onDone: () -> Unit,
    private val viewModel: GuideViewModel,
    private val channel: Channel,
) {
    suspend fun run() {
        viewModel.channelRepository.syncChannel(channel.playlistId, channel.id, !channel.isFavorite)
        viewModel.loadGuide()
        onDone()
    }
}
