package announcement

import app.announcements.Announcement
import app.announcements.AnnouncementCategory
import app.announcements.AnnouncementEvent
import app.announcements.AnnouncementLevel
import app.announcements.AnnouncementStatus
import app.announcements.BroadcastChannel

// The announcement centre's card (app.common.AnnouncementCard) reads the model in app.announcements
// under these names.

typealias AnnouncementItem = AnnouncementStatus

typealias AnnouncementType = AnnouncementCategory

val AnnouncementStatus.hasReminder: Boolean get() = reminderSet

val Announcement.type: AnnouncementCategory get() = category

val Announcement.priority: AnnouncementLevel get() = level

val Announcement.ppv: AnnouncementEvent? get() = event

/** The primary image if one is marked, else the first. */
val Announcement.imageUrl: String? get() = (media.firstOrNull { it.isPrimary } ?: media.firstOrNull())?.url

val AnnouncementEvent.eventTitle: String get() = title

val AnnouncementEvent.startEpochSec: Long? get() = startsAt

/** The backend sends start times as epoch seconds without a zone; blank means UTC. */
val AnnouncementEvent.timeZone: String get() = ""

val AnnouncementEvent.networks: List<BroadcastChannel> get() = channels
