/*
 * Declares the named preferences DataStore that backs the reminder store.
 */
package app.announcement.reminder

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.reminderStore by preferencesDataStore("exampleapp_event_reminders")
