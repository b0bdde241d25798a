/*
 * Counts of re-linked favourites, hidden channels and schedules, plus the items left unmatched.
 */
package com.telvivik.player.data.playlist.edit

data class RelinkOutcome(
    val favoritesRelinked: Int = 0,
    val hiddenRelinked: Int = 0,
    val schedulesRelinked: Int = 0,
    val unmatched: List<UnmatchedItem> = emptyList(),
) {
    val hasUnmatched: Boolean get() = unmatched.isNotEmpty()
}
