/*
 * Loads one announcement by the owner's event id and publishes a details state: not-found when the
 * announcement or its event is missing, otherwise the announcement with its matched channels and
 * reminder status, followed by an opened acknowledgement.
 */
package announcement

import kotlin.coroutines.cancellation.CancellationException

internal class EventDetailsLoader(
    private val owner: AnnouncementDetailViewModel
) {
    suspend fun load() {
        val announcementRepository = owner.announcementRepository
        val details = announcementRepository.fetchAnnouncementById(owner.eventId)
        val event = details?.event
        if (details == null || event == null) {
            owner.state.value = PpvDetailsState(loading = false, notFound = true)
            return
        }
        // A matching failure is captured here rather than thrown, and becomes an empty list below.
        val matchedEvents = runCatching {
            owner.channelMatcher.matchAnnouncements(event.channels)
        }

        val finalMatchedEvents = matchedEvents.getOrDefault(emptyList())

        // Cancellation is rethrown so the coroutine stops; any other failure reads as no reminder
        // set.
        val isReminderSet = runCatching {
            owner.eventReminderScheduler.isReminderSet(event.id)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)

        owner.state.value = PpvDetailsState(false, details, finalMatchedEvents, isReminderSet, false)

        // State is already published, so a failing acknowledgement is swallowed without changing
        // what is shown.
        try {
            announcementRepository.sendAnnouncementAckQuietly(details.id, "EVENT_DETAILS_OPENED")
        } catch (_: Throwable) {
        }
    }
}
