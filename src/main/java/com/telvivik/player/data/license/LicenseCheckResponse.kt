/*
 * Holds a license-check reply decoded with kotlinx.serialization, carrying access status, trial,
 * grace and license dates, a nonce, a signature and a minimum supported version.
 */
package com.telvivik.player.data.license

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes: a reply with no status
 * reads as SERVER_ERROR, isOfficialHost as false, and the rest as null. Date and time fields stay
 * as unparsed strings.
 */
@Serializable
data class LicenseCheckResponse(
    val status: String = "SERVER_ERROR",
    val accessType: String? = null,
    val hostType: String? = null,
    val isOfficialHost: Boolean = false,
    val trialStartedAt: String? = null,
    val trialExpiresAt: String? = null,
    val licenseExpiresAt: String? = null,
    val daysRemaining: Int? = null,
    val message: String? = null,
    val hasValidTelviVikAccount: Boolean? = null,
    val hasTelviVikGraceAccess: Boolean? = null,
    val canUseExternalPlaylists: Boolean? = null,
    val telviVikGraceStartedAt: String? = null,
    val telviVikGraceExpiresAt: String? = null,
    val nonce: String? = null,
    val issuedAt: String? = null,
    val minSupportedVersion: String? = null,
    val signature: String? = null,
    val allowed: Boolean? = null,
    val freeAccess: Boolean? = null,
    val graceActive: Boolean? = null,
    val expiresAt: String? = null,
    val daysLeft: Int? = null,
    val action: String? = null,
    val plan: String? = null,
    val signedExpiresAt: String? = null,
    val validUntil: String? = null,
    val serverTime: String? = null,
    val startsAt: String? = null,
)
