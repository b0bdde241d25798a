/*
 * Writes the given flag under the homeBadge key; calling the instance runs the write on
 * MutablePreferences.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTertiaryPreference(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AnnouncementPrefKeys.homeBadge] = enabled
    }
}
