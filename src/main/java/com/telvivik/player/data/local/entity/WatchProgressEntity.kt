package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Playback position of a movie or episode, keyed by its uid ("<playlistId>:...").
 */
@Entity(
    tableName = "watch_progress",
    indices = [Index(value = ["playlistId", "updatedAtSec"])],
)
data class WatchProgressEntity(
    @PrimaryKey val uid: String,
    val playlistId: Long,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAtSec: Long,
)
