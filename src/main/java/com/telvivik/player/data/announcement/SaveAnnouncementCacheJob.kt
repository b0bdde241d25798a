/*
 * Writes the raw announcement JSON and its time in seconds, stored as a decimal string, into the
 * same edit so both change together.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveAnnouncementCacheJob(
    private val cache: AnnouncementCache,
    private val rawJson: String,
    private val nowSec: Long,
) {
        suspend operator fun invoke(prefs: MutablePreferences) {
            prefs[cache.listKey] = rawJson
            prefs[cache.listAtKey] = nowSec.toString()
        }
    }
