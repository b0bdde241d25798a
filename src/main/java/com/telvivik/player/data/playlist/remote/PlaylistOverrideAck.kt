package com.telvivik.player.data.playlist.remote

import kotlinx.serialization.Serializable

/**
 * Confirmação de um override: dispositivo, id do override, status e resultado.
 * Sem URLs nem credenciais.
 */
@Serializable
data class PlaylistOverrideAck(
    val deviceId: String,
    val id: Int,
    val status: String,
    val result: String,
)
