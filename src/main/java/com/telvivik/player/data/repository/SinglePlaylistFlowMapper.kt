package com.telvivik.player.data.repository

import app.common.toPlaylist
import app.model.Playlist
import com.telvivik.player.data.local.entity.PlaylistEntity
import kotlinx.coroutines.flow.FlowCollector

/** Maps a single, possibly missing [PlaylistEntity] to a [Playlist]. */
class SinglePlaylistFlowMapper(
    private val out: FlowCollector<Playlist?>,
) : FlowCollector<PlaylistEntity?> {
    /**
     * A missing row is forwarded as null, not skipped.
     */
    override suspend fun emit(value: PlaylistEntity?) = out.emit(value?.toPlaylist())
}
