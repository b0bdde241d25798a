package com.telvivik.player.data.local.dao

/**
 * Stream id with its EPG channel id and name.
 */
data class EpgChannelRow(
    val streamId: String,
    val epgChannelId: String?,
    val name: String,
)
