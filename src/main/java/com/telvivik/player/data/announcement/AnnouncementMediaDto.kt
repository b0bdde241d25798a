/*
 * Describes one media item of an announcement: type, address, alt text, primary flag and sort
 * position.
 */
package com.telvivik.player.data.announcement

import kotlinx.serialization.Serializable

/**
 * Fields missing from input decode to these defaults.
 */
@Serializable
data class AnnouncementMediaDto(
    val id: String = "",
    val type: String = "BANNER",
    val url: String = "",
    val alt: String = "",
    val isPrimary: Boolean = false,
    val sortOrder: Int = 0,
)
