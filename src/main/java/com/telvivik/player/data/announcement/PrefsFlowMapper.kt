/*
 * Turns each raw DataStore Preferences snapshot it receives into one AnnouncementPrefs value and
 * passes it to the wrapped collector.
 */
package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.Preferences

internal class PrefsFlowMapper(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<AnnouncementPrefs>,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Keys that were never written fall back to defaults, so an empty store gives every toggle
        // on except hidePromos.
        downstream.emit(
            AnnouncementPrefs(
                /* dialogsEnabled = */ value[AnnouncementPrefKeys.dialogs] ?: true,
                /* showOnStartup = */ value[AnnouncementPrefKeys.startup] ?: true,
                /* remindersEnabled = */ value[AnnouncementPrefKeys.reminders] ?: true,
                /* homeBadgeEnabled = */ value[AnnouncementPrefKeys.homeBadge] ?: true,
                /* hidePromos = */ value[AnnouncementPrefKeys.hidePromos] ?: false,
            )
        )
    }
}
