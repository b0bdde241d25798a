/*
 * Holds the kotlinx.serialization models for the announcement API. AnnouncementCheckResponse wraps
 * a list of AnnouncementDto, and each announcement may carry media and an event.
 * AnnouncementAckRequest reports what happened to one announcement on this device. Default values
 * let entries with missing keys still decode; for example, a missing title becomes empty and
 * dismissible becomes true.
 */
package com.telvivik.player.data.announcement

import kotlinx.serialization.Serializable

/** One announcement as `api/app/announcements/check` and `api/app/events/{id}` send it. */
@Serializable
data class AnnouncementDto(
    val id: String,
    val title: String = "",
    val message: String = "",
    val type: String? = null,
    val priority: String? = null,
    val contentVersion: Int = 0,
    val displayMode: String? = null,
    val requiresAcknowledgement: Boolean = false,
    val blocking: Boolean = false,
    val dismissible: Boolean = true,
    val actionUrl: String? = null,
    val actionLabel: String? = null,
    val startsAt: String? = null,
    val expiresAt: String? = null,
    val media: List<AnnouncementMediaDto> = emptyList(),
    val event: AnnouncementEventDto? = null,
)

/**
 * Every field has a default, so even {} decodes, giving an entry with empty id and name, position
 * 0 and isPrimary false.
 */
@Serializable
data class AnnouncementBroadcastChannelDto(
    val id: String = "",
    val name: String = "",
    val channelId: String? = null,
    val playlistId: String? = null,
    val logoUrl: String? = null,
    val streamUrl: String? = null,
    val webUrl: String? = null,
    val country: String? = null,
    val language: String? = null,
    val position: Int = 0,
    val isPrimary: Boolean = false,
)

/**
 * A response without the announcements key decodes to null, not to an empty list, so readers must
 * handle both.
 */
@Serializable
data class AnnouncementCheckResponse(
    val announcements: List<AnnouncementDto>? = null,
)

/** `deliveryStatus` is SEEN, ACKNOWLEDGED, ACTION_CLICKED or DISMISSED; `at` is ISO-8601 UTC. */
@Serializable
data class AnnouncementAckRequest(
    val deviceId: String,
    val announcementId: String,
    val deliveryStatus: String,
    val at: String,
)
