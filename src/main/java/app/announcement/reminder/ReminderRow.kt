/*
 * A flat, serializable record of one event reminder, with the offset kept as a plain enum name
 * string so it can be stored as JSON.
 */
package app.announcement.reminder

import kotlinx.serialization.Serializable

@Serializable
data class ReminderRow(
    val eventId: String,
    val announcementId: String,
    val eventTitle: String,
    val eventDateTimeSec: Long,
    val fireAtSec: Long,
    val offset: String,
) {
    /**
     * Prints with a "Row(" prefix rather than the class name.
     */
    override fun toString(): String =
        "Row(eventId=$eventId, announcementId=$announcementId, eventTitle=$eventTitle, " +
            "eventDateTimeSec=$eventDateTimeSec, fireAtSec=$fireAtSec, offset=$offset)"
}
