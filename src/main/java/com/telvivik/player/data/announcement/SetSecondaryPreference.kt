/*
 * Writes the given flag to the hidePromos key, acting as a suspend function that can serve as a
 * DataStore edit transform.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSecondaryPreference(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AnnouncementPrefKeys.hidePromos] = enabled
    }
}
