/*
 * Carries the device, app version and account, license and trial state as a kotlinx-serializable
 * payload; a secondary constructor lets callers omit the two version fields, filling them with
 * fixed values.
 */
package com.telvivik.player.data.announcement

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, so renaming any property changes the encoded payload.
 */
@Serializable
data class AnnouncementCheckRequest(
    val deviceId: String,
    val appVersion: String,
    val versionCode: Int,
    val deviceModel: String,
    val accessType: String,
    val hasValidTelviVikAccount: Boolean,
    val hasExternalPlaylist: Boolean,
    val licenseStatus: String,
    val trialStatus: String,
) {
    // Versione dell'app inviata con la richiesta
    constructor(
        deviceId: String,
        deviceModel: String,
        accessType: String,
        hasValidTelviVikAccount: Boolean,
        hasExternalPlaylist: Boolean,
        licenseStatus: String,
        trialStatus: String,
    ) : this(
        deviceId,
        "1.2.0",
        3,
        deviceModel,
        accessType,
        hasValidTelviVikAccount,
        hasExternalPlaylist,
        licenseStatus,
        trialStatus,
    )
}
