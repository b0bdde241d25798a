package announcements

import announcement.AnnouncementCenterState
import announcement.AnnouncementCenterViewModel
import announcement.FocusSection
import app.announcements.AnnouncementCategory

// The announcement centre screen (app.common.AnnouncementsScreen) names its view model, state and
// focus zones here; they are the ones in package announcement.

typealias AnnouncementsViewModel = AnnouncementCenterViewModel

typealias AnnouncementsUiState = AnnouncementCenterState

typealias FocusZone = FocusSection

/** The categories the "Important" filter keeps: those that ask something of the user or warn of an outage. */
val AnnouncementCenterState.Companion.importantTypes: Set<AnnouncementCategory>
    get() = setOf(
        AnnouncementCategory.WARNING, AnnouncementCategory.MAINTENANCE, AnnouncementCategory.UPDATE,
        AnnouncementCategory.ACCOUNT, AnnouncementCategory.SECURITY, AnnouncementCategory.BLOCKED,
        AnnouncementCategory.LICENSE,
    )
