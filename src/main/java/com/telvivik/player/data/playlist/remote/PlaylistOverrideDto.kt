package com.telvivik.player.data.playlist.remote

import kotlinx.serialization.Serializable

/**
 * DTO de override: troca de host e credenciais para playlists cujo host corresponde a `matchHost`.
 */
@Serializable
data class PlaylistOverrideDto(
    val id: Int,
    val matchHost: String = "",
    val newHost: String = "",
    val newUsername: String = "",
    val newPassword: String = "",
)
