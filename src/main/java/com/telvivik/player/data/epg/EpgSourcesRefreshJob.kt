/*
 * Writes a list of EPG sources into DataStore preferences as JSON, using the key, Json instance
 * and list serializer owned by the manager.
 */
package com.telvivik.player.data.epg

import androidx.datastore.preferences.core.MutablePreferences

internal class EpgSourcesRefreshJob(
    private val manager: EpgSourceManager,
    private val sources: List<EpgSourceDto>,
) {

    /**
     * Overwrites any list already stored under the key, and an empty list is written as well.
     */
    fun save(prefs: MutablePreferences) {
        prefs[manager.sourcesKey] =
            manager.json.encodeToString(manager.listSerializer, sources)
    }

}
