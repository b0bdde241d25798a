/*
 * Persists reminders as a single JSON array string under one preferences key. Reads decode the
 * whole array and map each row back to an EventReminder. Every write decodes, changes and
 * re-encodes the list inside one `edit` block, so the read-modify-write runs as a single DataStore
 * transaction. A missing or unreadable value counts as an empty list.
 */
package app.announcement.reminder

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import app.announcements.ChannelInfo
import app.announcements.EventReminder

class ReminderStore(val context: Context) {

    /**
     * Stored rows that carry fields not declared in ReminderRow still decode; the extra fields are
     * ignored.
     */
    val json = Json { ignoreUnknownKeys = true }
    val rowsKey = stringPreferencesKey("reminders_json")
    val serializer = ListSerializer(ReminderRow.serializer())

    suspend fun loadAll(): List<EventReminder> = readRows().map { it.toEntry() }

    suspend fun findByEventId(eventId: String): EventReminder? =
        readRows().firstOrNull { it.eventId == eventId }?.toEntry()

    suspend fun removeByEventId(eventId: String) {
        context.reminderStore.edit { prefs ->
            val rows = decodeRows(prefs[rowsKey])
            // The value is rewritten only when a row was actually removed, so removing an unknown
            // id leaves storage untouched.
            if (rows.removeAll { it.eventId == eventId }) {
                prefs[rowsKey] = json.encodeToString(serializer, rows)
            }
        }
    }

    suspend fun save(reminder: EventReminder) {
        context.reminderStore.edit { prefs ->
            val rows = decodeRows(prefs[rowsKey])
            // Dropping any row with the same event id first keeps at most one row per event. The
            // new or updated row goes to the end of the list.
            rows.removeAll { it.eventId == reminder.eventId }
            rows.add(
                ReminderRow(
                    eventId = reminder.eventId,
                    announcementId = reminder.announcementId,
                    eventTitle = reminder.eventTitle,
                    eventDateTimeSec = reminder.eventDateTimeSec,
                    fireAtSec = reminder.fireAtSec,
                    offset = reminder.offset.name,
                ),
            )
            prefs[rowsKey] = json.encodeToString(serializer, rows)
        }
    }

    suspend fun readRows(): MutableList<ReminderRow> = decodeRows(context.reminderStore.data.first()[rowsKey])

    /**
     * A null value or JSON that fails to decode both give an empty list. The next save then
     * replaces the bad value with a fresh array.
     */
    private fun decodeRows(raw: String?): MutableList<ReminderRow> =
        raw?.let { runCatching { json.decodeFromString(serializer, it).toMutableList() }.getOrNull() }
            ?: mutableListOf()

    /**
     * An offset name that no longer matches a ChannelInfo constant falls back to AT_TIME instead
     * of throwing.
     */
    fun ReminderRow.toEntry() = EventReminder(
        eventId = eventId,
        announcementId = announcementId,
        eventTitle = eventTitle,
        eventDateTimeSec = eventDateTimeSec,
        fireAtSec = fireAtSec,
        offset = runCatching { ChannelInfo.valueOf(offset) }.getOrDefault(ChannelInfo.AT_TIME),
    )
}
