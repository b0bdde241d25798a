package com.telvivik.player.data.backup

import kotlinx.serialization.Serializable

/**
 * Snapshot of one locked category in a backup.
 */
@Serializable
data class BackupLockedCategory(
    val playlistId: Long,
    val id: String,
    val kind: String,
)
