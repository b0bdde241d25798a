package announcement

import app.announcements.ChannelInfo
import kotlin.enums.EnumEntries

// The event page's rows (EpisodeListContent) under the names the page gives them; the row classes
// are the MenuItem family of this package.

typealias DetailItem = MenuItem
typealias DescriptionItem = TextDescription
typealias TitleItem = LabelText
typealias UnavailableNoticeItem = NoteItem
typealias SubtitleItem = ToastMessage
typealias ReminderOptionItem = ReminderOptItem

val ChannelItem.channelIndex: Int get() = index
val ReminderOptItem.optionIndex: Int get() = index

/** The event page's state (PlayerViewModel2 = AnnouncementDetailViewModel). */
typealias AnnouncementUiState = PpvDetailsState
typealias PlayerViewModel2 = AnnouncementDetailViewModel

val PpvDetailsState.isReminderSet: Boolean get() = reminderSet

/** The reminder offsets the page lists when "Set Reminder" is opened. */
typealias ListAccessor = EnumEntries<ChannelInfo>

// The event page's header reads the event under these names.
val app.announcements.AnnouncementEvent.startTime: Long? get() = startsAt
val app.announcements.AnnouncementEvent.timezone: String get() = timeZone
val app.announcements.AnnouncementEvent.location: String get() = venue.orEmpty()
