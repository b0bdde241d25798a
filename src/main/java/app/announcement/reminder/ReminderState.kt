package app.announcement.reminder

import app.announcements.EventReminder
import kotlinx.coroutines.flow.MutableStateFlow

/** The reminder bus (one per app): the last reminder EventReminderReceiver fired. */
class ReminderState {
    val firedReminder = MutableStateFlow<EventReminder?>(null)
}
