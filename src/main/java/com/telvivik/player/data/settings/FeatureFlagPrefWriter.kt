/*
 * Returns an edit lambda writing the given boolean to SettingsKeys.netProxyExcludeMedia.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun FeatureFlagPrefWriter(enabled: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsKeys.netProxyExcludeMedia] = enabled }
