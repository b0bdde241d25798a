package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * Cached category of a playlist.
 */
@Entity(
    tableName = "categories",
    primaryKeys = ["playlistId", "id", "kind"],
    indices = [
        Index(value = ["isFavorite"]),
    ],
)
/**
 * The key is playlistId, id and kind, so an id need only be unique within its playlist and kind.
 */
data class CategoryEntity(
    val playlistId: Long,
    val id: String,
    val name: String,
    val channelCount: Int = 0,
    val isLocked: Boolean = false,
    /** Content kind, e.g. "LIVE". */
    val kind: String = "LIVE",
    val isFavorite: Boolean = false,
)
