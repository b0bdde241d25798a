/*
 * Keeps at most one active announcement in a state flow, fed from a filtered queue pulled from the
 * repository, and derives the Home card summary from repository statuses. refreshQueue throttles
 * pulls, filters by session history and user preferences, replaces the queue and calls showNext.
 * completeCurrent removes the active item and advances. Both hold the same mutex so their queue
 * updates don't interleave, though showNext takes no lock itself. Repository failures are
 * swallowed with runCatching, giving empty lists or skipped side effects.
 */
package com.telvivik.player.data.announcement

import app.announcements.Announcement
import app.announcements.AnnouncementCategory
import app.announcements.DisplayMode
import app.announcements.AnnouncementLevel
import app.announcements.AnnouncementStatus
import app.announcements.HomeAnnouncementSummary
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shows at most one announcement at a time, queues the rest and refreshes the queue
 * at most every [CHECK_INTERVAL_HOURS] hours unless forced.
 */
class AnnouncementManager(
    val repository: AnnouncementRepository,
    private val prefs: AnnouncementPrefsRepository,
) {
    /**
     * The head of the queue becomes current, and it stays in the queue until completeCurrent
     * filters it out by id.
     */
    private val _queue = MutableStateFlow<List<Announcement>>(emptyList())
    private val _current = MutableStateFlow<Announcement?>(null)
    val current = _current.asStateFlow()

    /**
     * Ids shown by this instance; only used to skip SHOW_EVERY_STARTUP announcements on later
     * refreshes.
     */
    private val shownThisSession = mutableSetOf<String>()
    /**
     * Epoch seconds of the last pull; starting at 0 lets the first call pass the throttle.
     */
    private var lastCheckSec: Long = 0
    private val mutex = Mutex()

    /** Summary for the Home screen card, rebuilt whenever the cache or the preferences change. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val homeSummary: Flow<HomeAnnouncementSummary> = combine(
        repository.observeReceipts(),
        prefs.prefs,
    ) { _, settings -> settings.hidePromos }
        .mapLatest { hidePromos -> buildSummary(hidePromos) }

    suspend fun refreshQueue(forceRefresh: Boolean, onStartup: Boolean) {
        if (!repository.hasApi()) return
        // Read outside the lock; if loading fails, settings is null and none of the preference
        // filters apply.
        val settings = runCatching { prefs.prefs.first() }.getOrNull()
        mutex.withLock {
            val now = System.currentTimeMillis() / 1000
            // Example: last check at 1000, now 20000, so 19000 < 21600 and the pull is skipped
            // unless forced.
            if (!forceRefresh && now - lastCheckSec < CHECK_INTERVAL_SEC) return@withLock
            // Set before fetching, so a failed fetch still counts toward the interval.
            lastCheckSec = now
            // A failed fetch yields an empty list, which then replaces the existing queue.
            var netQueue = runCatching { repository.getVisibleAnnouncements() }
                .getOrDefault(emptyList())
                .filterNot { it.id in shownThisSession && it.displayMode == DisplayMode.SHOW_EVERY_STARTUP }
            if (settings != null && settings.hidePromos) {
                netQueue = netQueue.filterNot { it.category == AnnouncementCategory.PROMOTION }
            }
            // With announcements or startup announcements switched off, only mandatory and critical ones stay.
            if (settings != null && !settings.dialogsEnabled) {
                netQueue = netQueue.filter { it.isMandatory || it.level == AnnouncementLevel.CRITICAL }
            }
            // Applies the same mandatory-or-critical rule, but only on startup calls.
            if (onStartup && settings != null && !settings.showOnStartup) {
                netQueue = netQueue.filter { it.isMandatory || it.level == AnnouncementLevel.CRITICAL }
            }
            _queue.value = netQueue
            // If an announcement is already current, showNext returns early, so it stays shown
            // even when the new queue lacks it.
            showNext()
        }
    }

    suspend fun loadStatuses(useCache: Boolean): List<AnnouncementStatus> {
        val settings = runCatching { prefs.prefs.first() }.getOrNull()
        val hidePromos = settings?.hidePromos ?: false
        // A failed preference read means promotions are not hidden; a repository error gives an
        // empty list.
        return runCatching { repository.getAnnouncementStatuses(!useCache, hidePromos) }
            .getOrDefault(emptyList())
    }

    suspend fun clearCache(): Result<Unit> = runCatching { repository.clearCache() }

    /** Runs [action] on the active announcement, drops it from the queue and shows the next one. */
    suspend fun completeCurrent(action: suspend (Announcement) -> Unit) {
        mutex.withLock {
            val active = _current.value ?: return@withLock
            // A failing action is ignored; the announcement is still removed and the next one
            // shown.
            runCatching { action(active) }
            _queue.value = _queue.value.filter { it.id != active.id }
            _current.value = null
            showNext()
        }
    }

    suspend fun dismissCurrent() = completeCurrent { repository.recordDismiss(it) }

    suspend fun dismiss(announcement: Announcement): Result<Unit> =
        runCatching { repository.recordDismiss(announcement) }

    suspend fun showNext() {
        if (_current.value != null) return
        val next = _queue.value.firstOrNull() ?: run { _current.value = null; return }
        _current.value = next
        // Marked as shown before the repository calls, whose failures are ignored.
        shownThisSession.add(next.id)
        runCatching { repository.saveAnnouncement(next) }
        runCatching { repository.recordImpression(next) }
    }

    private suspend fun buildSummary(hidePromos: Boolean): HomeAnnouncementSummary {
        val statuses = runCatching { repository.getAnnouncementStatuses(true, hidePromos) }
            .getOrDefault(emptyList())
        if (statuses.isEmpty()) return HomeAnnouncementSummary.EMPTY
        val unreadList = statuses.filterNot { it.isRead }
        val criticalUnread = unreadList.firstOrNull { it.announcement.level == AnnouncementLevel.CRITICAL }

        var upcomingPpv = false
        // Searches all statuses, read ones included; upcomingPpv becomes true exactly when a match
        // is found.
        val ppvFeatured = statuses.firstOrNull { status ->
            val a = status.announcement
            if (a.category == AnnouncementCategory.PPV_EVENT && a.event != null) {
                upcomingPpv = true; true
            } else false
        }

        // Priority order: first unread critical, then a PPV event, then first unread. For example,
        // with two unread where only the second is critical, the critical one's title wins.
        val subtitle = when {
            criticalUnread != null -> criticalUnread.announcement.title
            ppvFeatured != null -> {
                ppvFeatured.announcement.event?.let { ev ->
                    if (ev.isLive) "🔴 ${ev.title} — live now" else "PPV: ${ev.title}"
                } ?: "Upcoming PPV event"
            }
            unreadList.isNotEmpty() -> unreadList.first().announcement.title
            else -> "No new updates"
        }

        return HomeAnnouncementSummary(
            unreadCount = unreadList.size,
            subtitle = subtitle,
            hasUpcomingPpv = upcomingPpv,
            latestTitle = statuses.firstOrNull()?.announcement?.title,
        )
    }

    /** Records an action on the active announcement, if there is one. */
    suspend fun recordAction(suffix: String) {
        // With no active announcement nothing is sent.
        val id = _current.value?.id ?: return
        runCatching { repository.sendAnnouncementAckQuietly(id, suffix) }
    }

    companion object {
        const val CHECK_INTERVAL_HOURS = 6
        /**
         * 6 × 3600 = 21600 seconds, as a Long to match the epoch-seconds arithmetic.
         */
        const val CHECK_INTERVAL_SEC = CHECK_INTERVAL_HOURS * 3600L
    }
}
