/*
 * A PlaylistEditCallback result that carries the message of a failed refresh.
 */
package com.telvivik.player.data.playlist.edit

data class RefreshFailed(
    val message: String,
) : PlaylistEditCallback
