/*
 * Forwards each emitted list of playlist entities to the wrapped collector as domain playlists,
 * converting element by element and keeping list order.
 */
package com.telvivik.player.data.repository

import app.common.toPlaylist
import app.model.Playlist
import com.telvivik.player.data.local.entity.PlaylistEntity
import kotlinx.coroutines.flow.FlowCollector

/** Maps a list of [PlaylistEntity] to [Playlist]. */
class PlaylistListFlowMapper(
    private val out: FlowCollector<List<Playlist>>,
) : FlowCollector<List<PlaylistEntity>> {
    override suspend fun emit(value: List<PlaylistEntity>) = out.emit(value.map { it.toPlaylist() })
}
