/*
 * Serializable payload for a license check, carrying device and build identity plus optional
 * account, playlist, signature and integrity details.
 */
package com.telvivik.player.data.license

import kotlinx.serialization.Serializable

/**
 * Only the first four fields have no default, so decoding accepts input that omits any of the
 * others.
 */
@Serializable
data class LicenseCheckRequest(
    val deviceId: String,
    val appVersion: String,
    val deviceModel: String,
    val host: String,
    val officialHost: String? = null,
    val officialAccountStatus: String? = null,
    val hasExternalPlaylists: Boolean = false,
    val officialReport: Boolean = false,
    val nonce: String = "",
    val timestamp: Long = 0L,
    val buildType: String = "",
    val signatureSha256: String = "",
    val integrity: String = "LOW",
    val isEmulator: Boolean = false,
)
