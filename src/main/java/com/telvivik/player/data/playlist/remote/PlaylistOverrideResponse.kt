package com.telvivik.player.data.playlist.remote

import kotlinx.serialization.Serializable

/**
 * Resposta com a lista de overrides.
 */
@Serializable
data class PlaylistOverrideResponse(
    val overrides: List<PlaylistOverrideDto> = emptyList(),
)
