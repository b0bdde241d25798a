package com.telvivik.player.data.backup

import kotlinx.serialization.Serializable

/**
 * Serializable playback position entry stored in a backup.
 */
@Serializable
data class BackupProgress(
    val uid: String,
    val playlistId: Long,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAtSec: Long,
)
