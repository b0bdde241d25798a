package announcement

import app.announcements.Announcement
import app.announcements.AnnouncementEvent
import app.announcements.ChannelInfo

/** Schedules a reminder for the announcement; on success marks the reminder as set
 *  and records the action, then reports whether the reminder was set. */
internal class ReminderSetJob(
    private val viewModel: SearchViewModel,
    private val onResult: (Boolean) -> Unit,
    private val request: AnnouncementEvent,
    private val params: Announcement,
    private val options: ChannelInfo,
) {
    suspend operator fun invoke() {
        // Any exception from scheduling is caught and counts as a failed reminder, so onResult is
        // still called.
        val reminder = runCatching {
            viewModel.reminderRepository.scheduleEvent(request, params.id, options)
        }.getOrNull()
        // A null result from scheduleEvent counts as a failure, the same as a thrown one.
        val reminderSet = reminder != null
        if (reminderSet) {
            viewModel.reminderSet.value = true
            viewModel.announcementManager.recordAction("REMINDER_SET")
        }
        // Called on success and failure alike, after the flag and the recorded action.
        onResult(reminderSet)
    }
}
