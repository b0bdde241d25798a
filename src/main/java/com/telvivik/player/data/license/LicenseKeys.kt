package com.telvivik.player.data.license

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preference keys of the `telvivik_license` store. LicenseKeys.java is the compiled form of this
 * object; Kotlin callers read the keys as properties.
 */
object LicenseKeys {
    val officialHosts = stringPreferencesKey("official_hosts")
    val officialHostsAt = longPreferencesKey("official_hosts_at")
    val trialStarted = longPreferencesKey("trial_started_at")
    val trialExpires = longPreferencesKey("trial_expires_at")
    val licenseExpires = longPreferencesKey("license_expires_at")
    val lastAccess = stringPreferencesKey("last_access_type")
    val lastHost = stringPreferencesKey("last_host")
    val lastCheckAt = longPreferencesKey("last_check_at")
    val blocked = booleanPreferencesKey("device_blocked")
    val onlineOkAt = longPreferencesKey("last_online_ok_at")
    val graceStarted = longPreferencesKey("octv_grace_started_at")
    val graceExpires = longPreferencesKey("octv_grace_expires_at")
    val hadOfficial = booleanPreferencesKey("had_official_playlist")
    val accessLocked = booleanPreferencesKey("access_locked")
}
