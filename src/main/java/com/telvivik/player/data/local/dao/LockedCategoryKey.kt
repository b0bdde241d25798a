package com.telvivik.player.data.local.dao

/**
 * Identifies a locked category by its playlist and name.
 */
data class LockedCategoryKey(
    val playlistId: Long,
    val name: String,
)
