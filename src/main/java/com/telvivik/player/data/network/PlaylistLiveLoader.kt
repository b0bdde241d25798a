package com.telvivik.player.data.network

import app.repository.ChannelRepository

/**
 * Loads the live channels of a playlist from the channel repository,
 * limited to a single row.
 */
open class PlaylistLiveLoader(
    private val channelRepository: ChannelRepository
) {
    /** Returns the repository's result for the live channels of [playlistId]. */
    open suspend fun load(playlistId: Long) =
        channelRepository.loadChannelsById(playlistId, "LIVE", 1)
}
