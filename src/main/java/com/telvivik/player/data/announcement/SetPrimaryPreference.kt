/*
 * Stores the dialogs flag; the instance is itself a suspend transform over MutablePreferences.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPrimaryPreference(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Replaces any value already stored under this key.
        prefs[AnnouncementPrefKeys.dialogs] = enabled
    }
}
