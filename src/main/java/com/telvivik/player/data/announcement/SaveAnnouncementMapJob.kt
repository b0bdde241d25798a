/*
 * Encodes the whole entry map with the cache's JSON and serializer into the state key, replacing
 * any map stored there before.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveAnnouncementMapJob(
    private val cache: AnnouncementCache,
    private val map: Map<String, AnnouncementCache.Entry>,
) {
        suspend operator fun invoke(prefs: MutablePreferences) {
            prefs[cache.stateKey] = cache.json.encodeToString(cache.mapSer, map)
        }
    }
