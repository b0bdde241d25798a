/*
 * Holds one announced event decoded with kotlinx.serialization: times with a timezone, category,
 * live, reminder and replay flags, and broadcasting channels.
 */
package com.telvivik.player.data.announcement

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any field still decodes, and absent times stay
 * null.
 */
@Serializable
data class AnnouncementEventDto(
    val eventId: String = "",
    val eventTitle: String = "",
    val eventSubtitle: String = "",
    val eventDescription: String = "",
    val eventDateTime: String? = null,
    val eventEndDateTime: String? = null,
    val timezone: String = "UTC",
    val category: String = "",
    val isLiveNow: Boolean = false,
    val reminderEnabled: Boolean = true,
    val broadcastChannels: List<AnnouncementBroadcastChannelDto> = emptyList(),
    val venue: String? = null,
    val competition: String? = null,
    val hasReplay: Boolean = false,
)
