/*
 * Holds one backup's contents as a data class that kotlinx.serialization can encode and decode.
 */
package com.telvivik.player.data.backup

import kotlinx.serialization.Serializable

/**
 * Only createdAtSec and settings have no defaults, so decoding needs them; version defaults to 1
 * and each list to empty.
 */
@Serializable
data class BackupData(
    val version: Int = 1,
    val createdAtSec: Long,
    val settings: BackupSettings,
    val favoriteUids: List<String> = emptyList(),
    val hiddenUids: List<String> = emptyList(),
    val progress: List<BackupProgress> = emptyList(),
    val lockedCategories: List<BackupLockedCategory> = emptyList(),
)
