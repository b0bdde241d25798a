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

/** The categories the "Important" filter keeps. */
val AnnouncementCenterState.Companion.importantTypes: Set<AnnouncementCategory> get() = visibleTypes
