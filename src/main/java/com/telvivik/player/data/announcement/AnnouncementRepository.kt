/*
 * Turns announcement DTOs into Announcement models and decides which ones to show. The DTOs come
 * from a remote API or from a JSON copy of the last fetched list kept in a local cache. A remote
 * fetch needs an API client and a device state. Each successful fetch is written back to the cache
 * as JSON, and cache rows for ids that are no longer returned are evicted. Visibility combines the
 * start/expiry window with per-announcement cache entries. The record, acknowledge and save
 * methods update those entries locally before reporting a delivery status to the server. Network
 * and cache failures are swallowed and become null, empty lists or skipped acks.
 */
package com.telvivik.player.data.announcement

import app.announcements.Announcement
import app.announcements.AnnouncementCategory
import app.announcements.AnnouncementEvent
import app.announcements.AnnouncementLevel
import app.announcements.AnnouncementMedia
import app.announcements.AnnouncementStatus
import app.announcements.BroadcastChannel
import app.announcements.DisplayMode
import app.announcements.MediaType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Announcement data access: fetching from the API or the local cache, mapping,
 * filtering, sorting and read/ack bookkeeping.
 */
class AnnouncementRepository(
    private val api: AnnouncementApi?,
    private val cache: AnnouncementCache,
    private val stateProvider: AnnouncementStateProvider,
) {

    /**
     * Used for both encoding and decoding the cache; ignoring unknown keys lets a cached list with
     * fields the DTO lacks still decode instead of falling back to empty.
     */
    private val listJson = Json { ignoreUnknownKeys = true }

    /**
     * The same serializer writes the fetched list in fetchRemoteAnnouncements and reads it back in
     * loadCachedDtos, so the cache round-trips the DTO shape.
     */
    private val dtoListSerializer = ListSerializer(AnnouncementDto.serializer())

    /** Maps an API DTO to the UI model; no I/O. */
    fun toAnnouncement(dto: AnnouncementDto): Announcement {
        // Enum values are matched by trimmed, case-insensitive name, with a default fallback.
        val category = AnnouncementCategory.entries
            .firstOrNull { it.name.equals(dto.type?.trim(), ignoreCase = true) }
            ?: AnnouncementCategory.INFO
        val level = AnnouncementLevel.entries
            .firstOrNull { it.name.equals(dto.priority?.trim(), ignoreCase = true) }
            ?: AnnouncementLevel.NORMAL
        val displayMode = DisplayMode.entries
            .firstOrNull { it.name.equals(dto.displayMode?.trim(), ignoreCase = true) }
            ?: DisplayMode.SHOW_ONCE
        // Media, and below them broadcast channels, are ordered by sortOrder/position ascending;
        // sortedBy is stable, so equal keys keep the server order.
        val media = dto.media.map { item ->
            AnnouncementMedia(
                item.id,
                MediaType.entries
                    .firstOrNull { it.name.equals(item.type?.trim(), ignoreCase = true) }
                    ?: MediaType.BANNER,
                item.url,
                item.alt,
                item.isPrimary,
                item.sortOrder,
            )
        }.sortedBy { it.sortOrder }
        // A null event on the DTO leaves event null; the event start and end strings go through
        // the same parseEpochSeconds as startsAt and expiresAt.
        val event = dto.event?.let { eventDto ->
            val channels = eventDto.broadcastChannels.map { channel ->
                BroadcastChannel(
                    channel.id,
                    channel.name,
                    channel.channelId,
                    channel.playlistId,
                    channel.logoUrl,
                    channel.streamUrl,
                    channel.webUrl,
                    channel.country,
                    channel.language,
                    channel.position,
                    channel.isPrimary,
                )
            }.sortedBy { it.position }
            AnnouncementEvent(
                eventDto.eventId,
                eventDto.eventTitle,
                eventDto.eventSubtitle,
                eventDto.eventDescription,
                parseEpochSeconds(eventDto.eventDateTime),
                parseEpochSeconds(eventDto.eventEndDateTime),
                eventDto.venue,
                eventDto.competition,
                eventDto.isLiveNow,
                eventDto.hasReplay,
                channels,
            )
        }
        return Announcement(
            dto.id,
            dto.title,
            dto.message,
            category,
            level,
            dto.contentVersion,
            displayMode,
            dto.requiresAcknowledgement,
            dto.blocking,
            dto.dismissible,
            dto.actionUrl,
            dto.actionLabel,
            parseEpochSeconds(dto.startsAt),
            parseEpochSeconds(dto.expiresAt),
            media,
            event,
        )
    }

    // ─── Fetching ────────────────────────────────────────────────────────────

    /**
     * Loads announcements (cache first when [acceptCachedAnyAge], otherwise API first)
     * and keeps only those that have started and not yet expired.
     */
    suspend fun loadAnnouncements(acceptCachedAnyAge: Boolean): List<Announcement> {
        // Cache-first falls through to the network only when the cache read or decode yields an
        // empty list; a null remote result then becomes an empty list.
        val dtos = if (acceptCachedAnyAge) {
            loadCachedDtos().ifEmpty { fetchRemoteAnnouncements() ?: emptyList() }
        } else {
            // Any null from the remote path (no API, no state, an error, a null list) falls back
            // to the cache, but a successful empty list is kept as empty.
            fetchRemoteAnnouncements() ?: loadCachedDtos()
        }
        val now = System.currentTimeMillis() / 1000
        val all = dtos.map { toAnnouncement(it) }
        // Evict cache rows for announcements that are no longer returned,
        // so the local cache table doesn't grow forever.
        runCatching { cache.retainKeys(all.map { it.id }.toSet()) }
        // Pruning uses every mapped id before the time filter, so rows survive for announcements
        // that are still returned but not yet started or already expired. The result is ordered by
        // level ordinal descending, then by startsAt ascending, with a missing start treated as 0
        // so undated ones lead within a level.
        return all
            .filter { ann ->
                val expired = ann.expiresAt?.let { now >= it } ?: false
                // Boundaries, with now = 1000: startsAt = 1000 counts as started and expiresAt =
                // 1000 counts as expired; a null bound never excludes.
                val notStarted = ann.startsAt?.let { now < it } ?: false
                !expired && !notStarted
            }
            .sortedWith(
                compareByDescending<Announcement> { it.level.ordinal }
                    .thenBy { it.startsAt ?: 0L }
            )
    }

    /** Cache-only read. No network call. */
    suspend fun loadCachedDtos(): List<AnnouncementDto> {
        // A read failure and a null stored list both give an empty list, as does JSON that fails
        // to decode, so all three look like an empty cache.
        val cached = runCatching { cache.readLastList() }.getOrNull() ?: return emptyList()
        return runCatching { listJson.decodeFromString(dtoListSerializer, cached) }.getOrDefault(emptyList())
    }

    /**
     * Returns every currently active announcement (optionally without
     * promotions) paired with its device-cache read/ack flags.
     */
    suspend fun getAnnouncementStatuses(
        acceptCachedAnyAge: Boolean,
        excludePromotions: Boolean,
    ): List<AnnouncementStatus> {
        // Promotion filtering runs after the time window, so excludePromotions only narrows the
        // already active list.
        val announcements = loadAnnouncements(acceptCachedAnyAge)
            .filter { !excludePromotions || it.category != AnnouncementCategory.PROMOTION }
        return announcements.map { ann ->
            val entry = cache.getEntry(ann.id)
            // The read flag reflects readAtSec and the acknowledged flag reflects
            // acknowledgedAtSec, both from the device cache with no network call.
            AnnouncementStatus(ann, entry.readAtSec != null, entry.acknowledgedAtSec != null, false)
        }
    }

    suspend fun clearCache() {
        cache.updateAllEntries()
    }

    // ─── API / cache plumbing ────────────────────────────────────────────────

    private suspend fun fetchRemoteAnnouncements(): List<AnnouncementDto>? {
        // Returns null without an API client, so loadAnnouncements falls back to the cache and
        // getVisibleAnnouncements returns empty.
        val api = this.api ?: return null
        // A thrown error and a null state from buildState both abort the fetch with null.
        val state = try { stateProvider.buildState() } catch (_: Throwable) { return null } ?: return null
        val response = try {
            api.checkAnnouncement(
                AnnouncementCheckRequest(
                    deviceId = state.deviceId,
                    deviceModel = state.deviceModel,
                    accessType = state.accessType,
                    hasValidTelviVikAccount = state.hasValidTelviVikAccount,
                    hasExternalPlaylist = state.hasExternalPlaylist,
                    licenseStatus = state.licenseStatus,
                    trialStatus = state.trialStatus,
                )
            )
        } catch (_: Throwable) { null } ?: return null
        // A response whose announcements field is null is treated as a failure, not as an empty
        // list.
        val list = response.announcements ?: return null
        // Caching is best effort: a failed encode or save is dropped and the fetched list is still
        // returned; the save time is the current epoch second.
        runCatching {
            val json = listJson.encodeToString(dtoListSerializer, list)
            cache.saveListAt(currentEpochSeconds(), json)
        }
        return list
    }

    /**
     * Any failure from fetchEvent or from the mapping yields null, the same as having no API
     * client.
     */
    suspend fun fetchAnnouncementById(id: String): Announcement? {
        val api = this.api ?: return null
        return try { toAnnouncement(api.fetchEvent(id)) } catch (_: Throwable) { null }
    }

    fun hasApi(): Boolean = api != null

    // ─── Read / acknowledge / dismiss state ────────────────────────────────

    /** Per-announcement lifecycle cache (read/ack/dismiss/save), kept on-device. */
    fun observeReceipts() = cache.revision

    /**
     * readAtSec is refreshed on every impression, but the SEEN ack goes out only the first time.
     */
    suspend fun recordImpression(announcement: Announcement) {
        // Must be read before the update below, because afterwards readAtSec would always be set.
        val wasUnseen = cache.getEntry(announcement.id).readAtSec == null
        val now = System.currentTimeMillis() / 1000
        cache.updateEntry(announcement.id) { it.copy(readAtSec = now) }
        // This runCatching, plus the one inside sendAnnouncementAck, keeps an ack failure from
        // undoing the local write.
        if (wasUnseen) runCatching { sendAnnouncementAck(announcement.id, deliveryStatus = "SEEN") }
    }

    /**
     * Local state is written before the server call, so it stands even when the ack is skipped for
     * lack of an API client or device id.
     */
    suspend fun acknowledge(announcement: Announcement) {
        val now = System.currentTimeMillis() / 1000
        cache.setEntryTime(announcement.id, now)
        cache.updateEntry(announcement.id) { it.copy(acknowledgedAtSec = now) }
        sendAnnouncementAck(announcement.id, deliveryStatus = "ACKNOWLEDGED")
    }

    /**
     * Follows the same order as acknowledge: setEntryTime, then the actionClickedAtSec field, then
     * the ACTION_CLICKED ack.
     */
    suspend fun recordClick(announcement: Announcement) {
        val now = System.currentTimeMillis() / 1000
        cache.setEntryTime(announcement.id, now)
        cache.updateEntry(announcement.id) { it.copy(actionClickedAtSec = now) }
        sendAnnouncementAck(announcement.id, deliveryStatus = "ACTION_CLICKED")
    }

    /**
     * Same pattern with dismissedAtSec, which isVisible reads for SHOW_UNTIL_DISMISSED_OR_EXPIRED.
     */
    suspend fun recordDismiss(announcement: Announcement) {
        val now = System.currentTimeMillis() / 1000
        cache.setEntryTime(announcement.id, now)
        cache.updateEntry(announcement.id) { it.copy(dismissedAtSec = now) }
        sendAnnouncementAck(announcement.id, deliveryStatus = "DISMISSED")
    }

    /**
     * Sends SEEN on every call and writes only setEntryTime, whereas recordImpression also stamps
     * readAtSec and sends SEEN just once.
     */
    suspend fun markSeen(announcement: Announcement) {
        val now = System.currentTimeMillis() / 1000
        cache.setEntryTime(announcement.id, now)
        sendAnnouncementAck(announcement.id, deliveryStatus = "SEEN")
    }

    /**
     * Storing the content version is what switches off the re-surface rule in isVisible. For
     * example, after version 3 is saved, a later version 4 makes the announcement visible again
     * whatever its display mode.
     */
    suspend fun saveAnnouncement(announcement: Announcement) {
        val now = System.currentTimeMillis() / 1000
        val contentVersion = announcement.contentVersion
        cache.updateEntry(announcement.id) {
            it.copy(seenContentVersion = contentVersion, lastShownAtSec = now)
        }
    }

    /** Best-effort server call; never throws, never affects local state. */
    suspend fun sendAnnouncementAckQuietly(announcementId: String, deliveryStatus: String) =
        sendAnnouncementAck(announcementId, deliveryStatus)

    /**
     * Returns silently when there is no API client or the device id cannot be built; nothing is
     * queued for a retry.
     */
    private suspend fun sendAnnouncementAck(announcementId: String, deliveryStatus: String) {
        val api = this.api ?: return
        val deviceId = try { stateProvider.buildState().deviceId } catch (_: Throwable) { null } ?: return
        runCatching {
            // Milliseconds are truncated to whole seconds and formatted in UTC as
            // yyyy-MM-dd'T'HH:mm:ss'Z'. A new formatter per call means no formatter is shared
            // across coroutines.
            val isoNow = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
                .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
                .format(java.util.Date(System.currentTimeMillis() / 1000 * 1000))
            // Errors from the request are caught by the surrounding runCatching.
            api.acknowledgeAnnouncement(AnnouncementAckRequest(deviceId, announcementId, deliveryStatus, isoNow))
        }
    }

    /**
     * Uses the same window boundaries as loadAnnouncements: expired when now >= expiresAt, not yet
     * started when now < startsAt.
     */
    suspend fun isVisible(announcement: Announcement, nowEpochSeconds: Long): Boolean {
        announcement.expiresAt?.let { if (nowEpochSeconds >= it) return false }
        announcement.startsAt?.let { if (nowEpochSeconds < it) return false }
        val entry = cache.getEntry(announcement.id)
        // A newer content version re-surfaces the announcement even if the
        // user dismissed/acknowledged the previous version.
        val newerVersionPending = announcement.contentVersion > entry.seenContentVersion
        // The version check runs before the display-mode rules, so it overrides every mode.
        if (newerVersionPending) return true
        // REQUIRE_ACKNOWLEDGEMENT and BLOCKING both stay visible until acknowledged. SHOW_ONCE
        // hides once seenAtSec is set. SHOW_UNTIL_EXPIRED and SHOW_EVERY_STARTUP always show
        // within the window.
        return when (announcement.displayMode) {
            DisplayMode.SHOW_ONCE -> entry.seenAtSec == null
            DisplayMode.SHOW_UNTIL_DISMISSED_OR_EXPIRED -> entry.dismissedAtSec == null
            DisplayMode.SHOW_UNTIL_EXPIRED, DisplayMode.SHOW_EVERY_STARTUP -> true
            DisplayMode.REQUIRE_ACKNOWLEDGEMENT -> entry.acknowledgedAtSec == null
            DisplayMode.BLOCKING -> entry.acknowledgedAtSec == null
        }
    }

    // Fetches from the API and returns the announcements that should currently be shown.
    suspend fun getVisibleAnnouncements(): List<Announcement> {
        // Uses the API only, with no cache fallback: no client or a failed fetch gives an empty
        // list, while a successful fetch also refreshes the cached list.
        val dtos = fetchRemoteAnnouncements() ?: return emptyList()
        val all = dtos.map { toAnnouncement(it) }
        // Prunes on the full mapped list, before isVisible filters anything out.
        runCatching { cache.retainKeys(all.map { it.id }.toSet()) }
        val now = System.currentTimeMillis() / 1000
        // Blocking announcements come first, since true sorts after false and descending puts it
        // on top; higher level ordinals follow.
        return all
            .filter { isVisible(it, now) }
            .sortedWith(
                compareByDescending<Announcement> { it.isBlocking }
                    .thenByDescending { it.level.ordinal }
            )
    }

    private companion object {
        /**
         * Tried in order, and the first that parses wins. For example, a value with milliseconds
         * fails the first pattern at the '.' and is taken by the third.
         */
        private val ISO_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd",
        )

        /**
         * Used only as the save time for the cached list.
         */
        fun currentEpochSeconds(): Long = System.currentTimeMillis() / 1000

        /** Parses an ISO-8601 timestamp (or a plain number) into epoch seconds. */
        fun parseEpochSeconds(value: String?): Long? {
            // Null, empty and whitespace-only strings all give null, which callers treat as no
            // bound.
            if (value == null || value.isBlank()) return null
            for (pattern in ISO_PATTERNS) {
                try {
                    val format = SimpleDateFormat(pattern, Locale.US)
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    // parse throws on a mismatch, and the empty catch moves on to the next
                    // pattern.
                    val date = format.parse(value)
                    return date?.let { it.time / 1000 }
                } catch (_: Throwable) {
                }
            }
            // Reached only when no pattern parses: a numeric string is returned as it stands, and
            // anything else gives null.
            return value.toLongOrNull()
        }
    }
}
