package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored playlist: an Xtream login or an M3U source. type holds the PlaylistSource name.
 */
@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val type: String,
    val url: String,
    val username: String? = null,
    val password: String? = null,
    val epgUrl: String? = null,
    val userAgent: String? = null,
    val isActive: Boolean = false,
    val autoUpdate: Boolean = true,
    val expiresAtEpochSec: Long? = null,
    val lastUpdatedEpochSec: Long? = null,
)
