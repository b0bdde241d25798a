/*
 * Sends the inverted favorite flag for the current VOD id to the repository, then publishes its
 * re-read channel.
 */
package app.player.ui

import app.model.Channel

internal suspend fun emitChannelState(
    viewModel: VodViewModel,
    channel: Channel
) {
    val repo = viewModel.playerRepo
    repo.syncChannelsByName(viewModel.vodId, !channel.isFavorite)
    viewModel.mutablePlaybackState.value = repo.getChannelByKey(viewModel.vodId)
}
