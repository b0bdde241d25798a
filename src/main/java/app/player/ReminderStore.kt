/*
 * Keeps a map from content id to an integer time in a StateFlow, loaded once from reminders.json
 * in the app's files directory and rewritten in full after every add or remove. A missing or
 * malformed file yields an empty map, and write failures are ignored, so memory can run ahead of
 * the file. Each change assigns a new map object instead of mutating the current one.
 */
package app.player

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.io.File

class ReminderStore(context: Context) {
    val file = File(context.filesDir, "reminders.json")
    val reminders = MutableStateFlow<Map<String, Int>>(
        runCatching {
            if (!file.exists()) emptyMap<String, Int>()
            else {
                val obj = JSONObject(file.readText())
                buildMap<String, Int> {
                    for (key in obj.keys()) {
                        // A value that is not an integer throws, and the whole load falls back to
                        // an empty map.
                        put(key, obj.getInt(key))
                    }
                }
            }
        }.getOrElse { emptyMap() }
    )
    val reminderState: StateFlow<Map<String, Int>> = reminders.asStateFlow()

    fun addReminder(timeMs: Int, contentId: String) {
        val u = reminders
        val v = u.value
        // Adding an existing id replaces its time. If the new map equals the old one, StateFlow
        // does not emit.
        val m: Map<String, Int> = if (v.isEmpty()) {
            java.util.Collections.singletonMap(contentId, timeMs)
        } else {
            val mm = java.util.LinkedHashMap(v)
            mm[contentId] = timeMs
            mm
        }
        u.value = m
        save()
    }

    fun removeReminder(contentId: String) {
        val u = reminders
        val v = u.value
        val mm = java.util.LinkedHashMap(v)
        mm.remove(contentId)
        val m: Map<String, Int> = when (mm.size) {
            0 -> emptyMap<String, Int>()
            1 -> {
                val single = mm.entries.iterator().next()
                java.util.Collections.singletonMap(single.key, single.value)
            }
            else -> mm
        }
        u.value = m
        save()
    }

    /**
     * Writes the whole current map on the caller's thread.
     */
    fun save() {
        runCatching {
            val obj = JSONObject()
            for ((k, v) in reminders.value) {
                obj.put(k, v)
            }
            file.writeText(obj.toString())
        }
    }
}
