/*
 * A PlaylistEditCallback result that wraps a RelinkOutcome and prints as Success(relink=...).
 */
package com.telvivik.player.data.playlist.edit

data class RelinkSuccess(
    val relink: RelinkOutcome
) : PlaylistEditCallback {
    override fun toString(): String = "Success(relink=$relink)"
}
