/*
 * Records the event-details-opened action on the announcement manager.
 */
package announcement

internal suspend fun EventDetailsOpenedEffect(viewModel: SearchViewModel) {
    viewModel.announcementManager.recordAction("EVENT_DETAILS_OPENED")
}
