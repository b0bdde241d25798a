/*
 * Edit step that sets only the startup preference, which PrefsFlowMapper reads back as
 * showOnStartup and defaults to true.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveAnnouncementOptionFlag(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AnnouncementPrefKeys.startup] = enabled
    }
}
