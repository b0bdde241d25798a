/*
 * Maps cached playlist channels to the Room table "channels", with indices for lookups by
 * playlist, category and favorite flag, and for reading one playlist in sortIndex order.
 */
package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Cached channel of a playlist.
 */
@Entity(
    tableName = "channels",
    indices = [
        Index(value = ["playlistId"]),
        Index(value = ["categoryId"]),
        Index(value = ["isFavorite"]),
        Index(value = ["playlistId", "sortIndex"]),
    ],
)
/**
 * Rows are keyed by uid alone, not by playlistId and streamId as categories are keyed by their
 * fields; the category fields are nullable, so a channel may carry none.
 */
data class ChannelEntity(
    @PrimaryKey val uid: String,
    val playlistId: Long,
    val streamId: String,
    val number: Int? = null,
    val name: String,
    val logoUrl: String? = null,
    val streamUrl: String,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val epgChannelId: String? = null,
    val isFavorite: Boolean = false,
    val isHidden: Boolean = false,
    val sortIndex: Int = 0,
    val kind: String = "LIVE",
)
