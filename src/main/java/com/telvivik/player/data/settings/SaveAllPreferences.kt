/*
 * Copies every field of the captured HomeScreenPrefs into a MutablePreferences, one SettingsKeys
 * entry per field, replacing whatever was stored before.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.model.HomeScreenPrefs

class SaveAllPreferences(private val prefs: HomeScreenPrefs) {
    suspend operator fun invoke(p: MutablePreferences) {
        // HS_HIDE_LOCKED is a different key from the HIDE_LOCKED key written by
        // SaveHideLockedSetting, so the two values are stored apart.
        p[SettingsKeys.HS_ENABLED]    = prefs.enabled
        p[SettingsKeys.HS_CW]         = prefs.continueWatching
        p[SettingsKeys.HS_MOVIES]     = prefs.latestMovies
        p[SettingsKeys.HS_SERIES]     = prefs.latestSeries
        p[SettingsKeys.HS_FAVORITES]  = prefs.favoriteChannels
        p[SettingsKeys.HS_RECENTS]    = prefs.recentChannels
        p[SettingsKeys.HS_DVR]        = prefs.dvr
        p[SettingsKeys.HS_HIDE_LOCKED] = prefs.hideLocked
    }

}
