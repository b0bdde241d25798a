package com.telvivik.player.data.local.dao

/**
 * Category name with its playlist and count.
 */
data class PlaylistCategoryRow(
    val playlistId: Long,
    val playlistName: String?,
    val name: String,
    val count: Int,
)
