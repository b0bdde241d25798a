package app.player.ui

import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl

internal suspend fun emitChannelState(
    viewModel: VodViewModel,
    channel: Channel
) {
    val repo = viewModel.playerRepo as ChannelRepositoryImpl
    // Writes the toggled favorite flag, then rereads state from the repository.
    repo.syncChannelsByName(viewModel.vodId, !channel.isFavorite)
    viewModel.playbackState.value = repo.getChannelByKey(viewModel.vodId)
}
