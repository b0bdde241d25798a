/*
 * Decides whether the player may use its saved playlists and publishes that decision as an
 * observable access state. A refresh, serialized by a mutex, splits playlists into those whose
 * host is in a locally cached registered-host set and the rest. It collects account status for the
 * registered ones, then asks the remote license service. A reply asking for an update blocks
 * access at once; any other reply is used only when its signature and nonce checks pass and its
 * status maps to a known reason. Otherwise the state falls back in turn to an active account, a
 * grace window for expired accounts, a stored grace-expired flag and finally the local license
 * manager.
 */
package com.telvivik.player.data.license

import android.util.Log
import com.telvivik.player.data.account.AccountStatusRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.model.AccountStatus
import app.model.Playlist
import app.repository.PlaylistRepository
import app.security.IntegrityChecker
import app.security.SignatureVerifier
import app.security.TamperIndicators
import app.player.ui.ScreenHelpers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.ceil

/**
 * When api is null, every refresh skips the remote check and decides from local account and cache
 * data alone.
 */
class AppAccessManager(
    private val api: LicenseApi?,
    private val cache: LicenseRepository,
    private val deviceIdProvider: DeviceIdentity,
    private val licenseManager: LicenseManager,
    private val accountChecker: AccountStatusRepository,
    private val playlistRepository: PlaylistRepository,
    private val securityManager: IntegrityChecker,
    private val licenseVerifier: SignatureVerifier,
    private val env: TamperIndicators
) {
    companion object {
        /**
         * Passed to cache.resolveStartedSec to place the end of the grace window that follows an
         * expired account.
         */
        const val TELVIVIK_RENEWAL_GRACE_DAYS = 6

        const val MSG_ENDED =
            "Your 1ClickTV account is no longer active. To continue using external IPTV " +
            "playlists, please activate this device or renew your 1ClickTV account."

        const val MSG_REMOVED =
            "External playlists require an app license when no active 1ClickTV account " +
            "is connected. Please activate this device to continue using external playlists."

        const val MSG_UPDATE =
            "Please update 1ClickTV to the latest version to continue."

        const val MSG_SECURITY = SettingsState.MSG_SECURITY

        /**
         * 6 * 60 * 60 = 21600 seconds; the registered-host set is refetched when it is empty or
         * older than this.
         */
        private const val HOSTS_TTL_SEC = 6 * 60 * 60L

        /**
         * Tried in order, and the first that parses wins; SimpleDateFormat.parse need not consume
         * the whole string, so the date-only pattern must stay last or it would cut every
         * timestamp down to midnight.
         */
        private val ISO_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd"
        )

        /**
         * A random UUID with dashes removed, giving 32 hex characters; it is sent as the nonce and
         * compared with the one echoed in the reply.
         */
        private fun newRequestId(): String = UUID.randomUUID().toString().replace("-", "")

        private fun nowSeconds(): Long = System.currentTimeMillis() / 1000L

        private fun parseLicenseState(
            response: LicenseCheckResponse,
            nowSec: Long,
            telviVikHostKeys: Set<Long>,
            cachedTelviVikHostKeys: Set<Long>,
            removedDueToLicense: Boolean
        ): SettingsState? {
            // Status is trimmed and upper-cased, so " active " matches ACTIVE; an unrecognized
            // status returns null and the caller falls through to its local fallbacks.
            val status = response.status.trim().uppercase()
            val reason = when (status) {
                "BLOCKED"        -> BlockReason.DEVICE_BLOCKED
                "TRIAL_ACTIVE"   -> BlockReason.EXTERNAL_TRIAL_ACTIVE
                "TRIAL_EXPIRED",
                "EXPIRED",
                "LICENSE_REQUIRED" -> BlockReason.LICENSE_REQUIRED
                "ACTIVE"         -> BlockReason.LICENSE_ACTIVE
                "OFFICIAL_HOST"  -> BlockReason.TELVIVIK_FREE
                "GRACE"          -> BlockReason.TELVIVIK_GRACE
                else             -> return null
            }

            val expiresAtSec = parseIsoToEpochSeconds(response.expiresAt)
            // Explicit reply fields win; when absent, allowed is true for the free reason and
            // otherwise whatever grantsAccess reports for the reason.
            val allowed = response.allowed
                ?: (reason == BlockReason.TELVIVIK_FREE || reason.grantsAccess())
            val freeAllowed = response.freeAccess
                ?: (reason == BlockReason.TELVIVIK_FREE)
            val graceActive = response.graceActive
                ?: (reason == BlockReason.TELVIVIK_GRACE)
            // Only the grace reason carries a set here; the caller passes its expired playlist
            // ids, which become gracePlaylistIds.
            val allowedHosts = if (reason == BlockReason.TELVIVIK_GRACE) {
                cachedTelviVikHostKeys
            } else {
                emptySet()
            }

            // Example: expiry 90000 s after now gives 90000 / 86400 = 1.04, rounded up to 2 days;
            // a past expiry is clamped to 0.
            val daysLeft = response.daysLeft
                ?: expiresAtSec?.let { ceil(((it - nowSec).coerceAtLeast(0L)) / 86400.0).toInt() }

            // Flagged as removed only when access is also denied.
            val removed = removedDueToLicense && !allowed
            // A server message always wins; a default message is supplied only when access is
            // denied.
            val message = response.message
                ?: if (!allowed) {
                    if (removedDueToLicense) MSG_REMOVED else MSG_ENDED
                } else {
                    null
                }

            return SettingsState(
                reason,
                freeAllowed,
                graceActive,
                allowed,
                telviVikHostKeys,
                allowedHosts,
                expiresAtSec,
                daysLeft,
                removed,
                message
            )
        }

        private fun parseIsoToEpochSeconds(value: String?): Long? {
            if (value.isNullOrBlank()) return null
            for (pattern in ISO_PATTERNS) {
                try {
                    // A fresh formatter per attempt, fixed to UTC, so patterns with a literal 'Z'
                    // are read as UTC and no formatter is shared between threads.
                    val fmt = SimpleDateFormat(pattern, Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    // Date.time is epoch milliseconds, divided down to seconds.
                    return fmt.parse(value)?.let { it.time / 1000 }
                } catch (e: Throwable) {
                    // not this pattern, try the next one
                }
            }
            // When no pattern parses, a plain numeric string is taken as epoch seconds as-is;
            // anything else yields null.
            return value.toLongOrNull()
        }
    }

    /**
     * Held for the whole of refreshLocked, so concurrent refreshes cannot interleave cache writes
     * or publish states out of order.
     */
    private val mutex = Mutex()

    private val _updateRequired = MutableStateFlow(false)
    val updateRequired: StateFlow<Boolean> = _updateRequired.asStateFlow()

    /**
     * Starts open, and stays so until the first refresh publishes a decision.
     */
    private val _access = MutableStateFlow(SettingsState.OPEN)
    val access: StateFlow<SettingsState> = _access.asStateFlow()

    // Its JVM name differs from the property getter's, which returns the same flow.
    @JvmName("accessState")
    fun getAccess(): StateFlow<SettingsState> = access

    /**
     * Reads the last published state without refreshing; returns null when enforcement is off or
     * when a non-registered playlist is simply allowed.
     */
    fun describeAccess(playlist: Playlist): String? {
        if (!licenseManager.enforcementEnabled) return null

        val state        = _access.value
        val isTelviVik = playlist.id in state.telviVikPlaylistIds
        val allActive    = state.freeAccess
        val graceActive  = state.graceActive

        return when {
            isTelviVik && allActive ->
                "Free Access Active"

            // Example: daysLeft 1 reads "1 day left", 3 reads "3 days left", and a null count
            // reads "0 days left".
            isTelviVik && playlist.id in state.gracePlaylistIds && graceActive ->
                "Expired — Grace: ${state.daysLeft ?: 0} day${if (state.daysLeft == 1) "" else "s"} left"

            isTelviVik ->
                "Expired — Free Access Ended"

            allActive || graceActive ->
                "External — Covered by 1ClickTV Account"

            state.allowed ->
                null

            else ->
                "External — License Required"
        }
    }

    /**
     * Reports only whether enforcement is switched on, not whether any license is valid.
     */
    fun hasActiveLicense(): Boolean =
        licenseManager.enforcementEnabled

    /**
     * Any state set here is replaced by the next refresh.
     */
    fun setLicenseState(state: SettingsState) {
        _access.value = state
    }

    suspend fun refreshLicense(): SettingsState = mutex.withLock {
        refreshLocked()
    }

    private suspend fun refreshLocked(): SettingsState {
        if (!hasActiveLicense()) {
            val open = SettingsState.OPEN
            ScreenHelpers.touchDefaults()
            setLicenseState(open)
            return open
        }

        val nowSec = nowSeconds()
        // first() takes one snapshot of the playlist details flow rather than observing it.
        val playlists            = playlistRepository.observePlaylistDetails().first()
        // The host set is refreshed before it is re-read below, so classification uses the newest
        // set.
        if (cache.readLocalCatastro().isEmpty() || cache.secondsSinceCatastroSync(nowSec) > HOSTS_TTL_SEC) {
            licenseManager.refreshOfficialHosts()
        }
        val registeredHostKeys   = cache.readLocalCatastro()
        val telviVikPlaylists = playlists
            .filter { HostNormalizer.extractHost(it.url) in registeredHostKeys }
        val externalPlaylists = playlists
            .filter { it !in telviVikPlaylists }

        if (telviVikPlaylists.isNotEmpty()) {
            // Records that a registered-host playlist was seen; removedDueToLicense relies on a
            // cached flag to notice when such playlists later disappear.
            cache.markLicenseHad()
        }
        // 1ClickTV playlists were present earlier but are gone now
        val removedDueToLicense  = telviVikPlaylists.isEmpty() && cache.readCatastroOfficial()

        val expiredIds = LinkedHashSet<Long>()
        var accountState: String? = null
        var hasActiveAccount = false
        // Precedence across playlists: ACTIVE beats all, EXPIRED beats all but ACTIVE, and BANNED,
        // DISABLED and UNKNOWN apply only if nothing was set yet. Example: BANNED then EXPIRED
        // gives EXPIRED; UNKNOWN then BANNED stays UNKNOWN. Expired ids are collected even when
        // another playlist is active.
        for (playlist in telviVikPlaylists) {
            when (accountChecker.getStatusFor(playlist.id)) {
                AccountStatus.ACTIVE -> {
                    accountState = "ACTIVE"
                    hasActiveAccount = true
                }
                AccountStatus.EXPIRED -> {
                    expiredIds.add(playlist.id)
                    if (accountState != "ACTIVE") {
                        accountState = "EXPIRED"
                    }
                }
                AccountStatus.BANNED -> if (accountState == null) accountState = "BANNED"
                AccountStatus.DISABLED -> if (accountState == null) accountState = "DISABLED"
                AccountStatus.UNKNOWN -> if (accountState == null) accountState = "UNKNOWN"
                else -> Unit
            }
        }
        val telviVikIds = telviVikPlaylists.map { it.id }.toSet()

        val deviceId = deviceIdProvider.deviceId
        val integrity = securityManager.runChecks()
        val nonce = newRequestId()
        // Any exception while building or sending the request, or a null api, yields a null
        // response and sends control to the local fallbacks.
        val response = runCatching {
            val licenseApi = api ?: return@runCatching null
            val deviceName = deviceIdProvider.deviceModel
            // Prefers the first non-registered playlist's host, then the first registered one,
            // else an empty string.
            val primaryHost = externalPlaylists.firstOrNull()?.let { HostNormalizer.extractHost(it.url) }
                ?: telviVikPlaylists.firstOrNull()?.let { HostNormalizer.extractHost(it.url) }
                ?: ""
            val telviVikHost = telviVikPlaylists.firstOrNull()?.let { HostNormalizer.extractHost(it.url) }
            val hasExternal = externalPlaylists.isNotEmpty()
            val signatureDigest = securityManager.describeResult()
            val integrityFingerprint = integrity.fingerprint
            // An exception from the emulator check is reported as false.
            val tampered = runCatching { TamperIndicators.isEmulator() }.getOrDefault(false)
            val request = LicenseCheckRequest(
                deviceId,
                LicenseManager.APP_VERSION, deviceName,
                primaryHost,
                telviVikHost,
                accountState,
                hasExternal,
                true,
                nonce,
                nowSec,
                "release",
                signatureDigest,
                integrityFingerprint,
                tampered
            )
            licenseApi.checkLicense(request)
        }.getOrNull()

        if (response != null) {
            // Matching on either status or action blocks all playlists and returns before the
            // signature and nonce checks run.
            if (response.status.trim().uppercase() == "UPDATE_REQUIRED" ||
                response.action?.trim()?.uppercase() == "UPDATE_REQUIRED"
            ) {
                _updateRequired.value = true
                cache.setCustomBlocked(true)
                val state = SettingsState(
                    reason = BlockReason.LICENSE_REQUIRED,
                    freeAccess = false,
                    allowed = false,
                    telviVikPlaylistIds = telviVikIds,
                    message = response.message ?: MSG_UPDATE
                )
                setLicenseState(state)
                return state
            }

            // Any other reply clears a flag raised by an earlier update request.
            _updateRequired.value = false
            // The expiry field in the signed payload falls back from signedExpiresAt to validUntil
            // to expiresAt, then to an empty string.
            val payload = SignatureVerifier.buildPayload(
                deviceId,
                response.status,
                response.action ?: "",
                response.nonce ?: "",
                response.plan ?: "",
                response.signedExpiresAt ?: response.validUntil ?: response.expiresAt ?: ""
            )
            val signatureValid = licenseVerifier.verifySignature(payload, response.signature)
            val nonceValid = SignatureVerifier.isKeyMissing() || response.nonce == nonce
            // Only when both checks pass is anything from the reply stored or applied.
            if (signatureValid && nonceValid) {
                cache.replaceTimestamps(
                    parseIsoToEpochSeconds(response.serverTime),
                    parseIsoToEpochSeconds(response.validUntil)
                )
                // Free access marks the account active; otherwise the reply's start and expiry are
                // saved as the access period.
                if (response.freeAccess == true) {
                    cache.markAccountActive()
                } else {
                    cache.saveAccessPeriod(
                        parseIsoToEpochSeconds(response.startsAt),
                        parseIsoToEpochSeconds(response.expiresAt)
                    )
                }
                // A null result here, from an unknown status, falls through to the local fallbacks
                // even though timestamps were already stored.
                var parsed = parseLicenseState(response, nowSec, telviVikIds, expiredIds, removedDueToLicense)
                if (parsed != null) {
                    // Only an allowed state is changed when the integrity checks report
                    // compromise.
                    if (integrity.isCompromised && parsed.allowed) {
                        parsed = SettingsState.securityRestricted(parsed)
                    }
                    // The cached blocked flag always mirrors the published allowed value on this
                    // path.
                    cache.setCustomBlocked(!parsed.allowed)
                    setLicenseState(parsed)
                    return parsed
                }
            } else {
                // A rejected reply is logged and then ignored, as if none had arrived.
                Log.w("Security", "license reply rejected (sig=$signatureValid nonce=$nonceValid)")
            }
        }

        // No usable server reply: decide from local account state
        if (hasActiveAccount) {
            // Any registered playlist with an ACTIVE account grants free access without the
            // server.
            cache.markAccountActive()
            cache.setCustomBlocked(false)
            val state = SettingsState(
                reason = BlockReason.TELVIVIK_FREE,
                freeAccess = true,
                allowed = true,
                telviVikPlaylistIds = telviVikIds,
                message = "Valid 1ClickTV account active"
            )
            setLicenseState(state)
            return state
        }

        if (expiredIds.isNotEmpty()) {
            val graceEndSec = cache.resolveStartedSec(nowSec, TELVIVIK_RENEWAL_GRACE_DAYS)
            // Example: a grace end 200000 s away gives 200000 / 86400 = 2.31, rounded up to 3
            // days; once now reaches the end this branch is skipped.
            if (nowSec < graceEndSec) {
                val daysLeft = ceil((graceEndSec - nowSec).coerceAtLeast(0L) / 86400.0).toInt()
                cache.setCustomBlocked(false)
                val state = SettingsState(
                    reason = BlockReason.TELVIVIK_GRACE,
                    freeAccess = false,
                    graceActive = true,
                    allowed = true,
                    telviVikPlaylistIds = telviVikIds,
                    gracePlaylistIds = expiredIds,
                    expiresAtSec = graceEndSec,
                    daysLeft = daysLeft,
                    message = "1ClickTV account expired. Please renew your 1ClickTV account within " +
                        "$daysLeft day${if (daysLeft != 1) "s" else ""} to keep using external playlists for free."
                )
                setLicenseState(state)
                return state
            }
        }

        // A stored grace-expired flag denies access without consulting the local license manager.
        if (cache.readGraceExpired()) {
            val state = SettingsState(
                reason = BlockReason.LICENSE_REQUIRED,
                freeAccess = false,
                allowed = false,
                telviVikPlaylistIds = telviVikIds,
                gracePlaylistIds = expiredIds,
                telviVikPlaylistRemoved = removedDueToLicense,
                message = if (removedDueToLicense) MSG_REMOVED else MSG_ENDED
            )
            setLicenseState(state)
            return state
        }

        // Checks the first non-registered playlist's URL, which is null when there are none.
        val licenseStatus = licenseManager.checkLicense(externalPlaylists.firstOrNull()?.url)
        val allowed = licenseStatus.reason.grantsAccess()
        var reason = licenseStatus.reason
        // Every denying reason other than a device block is reported as LICENSE_REQUIRED, so the
        // message below stays one of the two defaults.
        if (reason != BlockReason.DEVICE_BLOCKED && !allowed) {
            reason = BlockReason.LICENSE_REQUIRED
        }
        cache.setCustomBlocked(!allowed)
        val state = SettingsState(
            reason = reason,
            freeAccess = false,
            allowed = allowed,
            telviVikPlaylistIds = telviVikIds,
            gracePlaylistIds = expiredIds,
            telviVikPlaylistRemoved = removedDueToLicense,
            message = if (allowed) {
                licenseStatus.message
            } else if (removedDueToLicense) {
                MSG_REMOVED
            } else {
                MSG_ENDED
            }
        )
        setLicenseState(state)
        return state
    }

}
