package com.telvivik.player.data.account

import app.error.IptvUserError

/**
 * A playlist whose account is currently blocked (expired / banned / disabled / too many connections),
 * paired with the display error mapped from its account status (codes 451/452/453/511).
 */
data class PlaylistProblem(
    val playlistId: Long,
    val playlistName: String,
    val error: IptvUserError,
)
