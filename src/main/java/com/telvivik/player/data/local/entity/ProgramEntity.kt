package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One guide programme of a playlist, keyed to its channel by epgChannelId.
 */
@Entity(
    tableName = "programs",
    indices = [
        Index(value = ["epgChannelId", "startEpochSec"]),
        Index(value = ["playlistId"]),
    ],
)
data class ProgramEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val playlistId: Long,
    val epgChannelId: String,
    val title: String,
    val description: String? = null,
    val startEpochSec: Long,
    val stopEpochSec: Long,
)
