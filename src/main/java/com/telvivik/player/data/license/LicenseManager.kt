/*
 * Decides whether the device may play from a given host and publishes the result as a StateFlow. A
 * check runs under a mutex and goes through these steps: refresh the cached official host set if
 * it is empty or stale, return a free state for a listed host, ask the license server, and fall
 * back to cached blocked, grace or trial data when the server call fails or no API exists. Every
 * result goes through emitState, which writes it to the cache before updating the flow. The
 * companion parses server status strings and timestamps into DeviceState values.
 */
package com.telvivik.player.data.license

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * LicenseManager holds the current license state, checks hosts against the
 * license server and falls back to the cached state when the server is
 * unavailable.
 */
class LicenseManager(
    private val api: LicenseApi?,
    private val cache: LicenseRepository,
    private val deviceIdProvider: DeviceIdentity,
) {

    /**
     * Serializes checkLicense so the cache refresh, host lookup, server call and emit for one
     * check never interleave with another check.
     */
    private val mutex = Mutex()
    /**
     * Starts at DeviceState.INITIAL and is written only by emitState.
     */
    private val _current = MutableStateFlow(DeviceState.INITIAL)
    val current: StateFlow<DeviceState> = _current.asStateFlow()

    // Enforcement is on only when a license server URL is configured.
    val enforcementEnabled: Boolean = "http://203.0.113.10/licensing/".isNotBlank()

    // -----------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------

    /** Device identifier from the provider. */
    fun resolveDeviceId(): String = deviceIdProvider.deviceId

    /**
     * The lambda reads the provider each time it is invoked, not when the reference is created.
     */
    fun deviceIdReference(): suspend () -> String = { deviceIdProvider.deviceId }

    suspend fun checkLicense(
        rawHost: String?,
    ): DeviceState = mutex.withLock {
        val host = HostNormalizer.extractHost(rawHost)
        // Epoch seconds, e.g. 1_700_000_000_123 ms becomes 1_700_000_000; every timestamp compared
        // below uses this unit.
        val hour = System.currentTimeMillis() / 1000

        // Without a license server every host is free; never blocked.
        if (!enforcementEnabled) {
            val state = DeviceState(
                reason = BlockReason.TELVIVIK_FREE,
                host = host,
                allowed = true,
                checkedAt = hour,
            )
            return emitState(state, persist = false, hour)
        }

        // 1) Refresh official host list if cache is empty or stale.
        val cached = cache.readLocalCatastro()
        // HOSTS_TTL_SEC is 21600, so a set last synced 25000 s ago is refreshed, while one synced
        // 20000 s ago is kept.
        val needsRefresh = cached.isEmpty() || cache.secondsSinceCatastroSync(hour) > HOSTS_TTL_SEC
        if (needsRefresh) {
            // Failures are swallowed inside refreshOfficialHosts, so the check continues with
            // whatever set the cache still holds.
            refreshOfficialHosts()
        }

        // 2) If the host is an official one, short-circuit to FREE.
        if (host.isNotEmpty()) {
            // Reads the set again because the refresh above may have replaced it.
            val withFresh = cache.readLocalCatastro()
            // An exact match on the normalized host; an empty host skips this and goes straight to
            // the server.
            if (withFresh.contains(host)) {
                return emitState(
                    DeviceState(
                        reason = BlockReason.TELVIVIK_FREE,
                        host = host,
                        allowed = true,
                        checkedAt = hour,
                    ),
                    persist = false,
                    hour = hour,
                )
            }
        }

        // 3) Live check against the license server.
        val live = runCatching {
            // A null API throws inside runCatching, so live becomes null and the cached fallback
            // below is used.
            val api = this.api ?: error("no backend")
            api.checkLicense(
                LicenseCheckRequest(
                    deviceIdProvider.deviceId,
                    APP_VERSION, deviceIdProvider.deviceModel,
                    host,
                    null,
                    null,
                    false,
                    false,
                    "",
                    0L,
                    "",
                    "",
                    "LOW",
                    false,
                )
            )
        }.getOrNull()

        // Any response counts, even one whose status is unrecognized.
        if (live != null) {
            val next = toLicenseState(live, host, hour)
            // Server trial timestamps go to the cache; strings that fail to parse are passed as
            // null.
            cache.updateLocationHash(
                parseTimestamp(live.trialStartedAt),
                parseTimestamp(live.trialExpiresAt),
            )
            // An unrecognized status is still emitted, but saveLicense is told not to persist it.
            val saved = parseStatus(live) != CheckStatus.SERVER_ERROR
            return emitState(next, saved, hour)
        }

        // 4) Backend unavailable → cached grace/trial fallback.
        return emitState(resolveGraceState(hour, host), persist = false, hour)
    }

    // -----------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------

    suspend fun resolveGraceState(
        hour: Long,
        cachedHost: String,
    ): DeviceState {
        // Blocked devices stay blocked offline.
        if (cache.readCustomBlocked()) {
            // A cached block flag wins over any cached license or trial.
            return DeviceState(
                reason = BlockReason.DEVICE_BLOCKED,
                host = cachedHost,
                checkedAt = hour,
                message = BLOCKED_MSG,
                fromCache = true,
            )
        }

        val cached = cache.readLicense()
        // Only a cached active license is reused; other cached reasons fall through to the trial
        // logic.
        if (cached != null && cached.reason == BlockReason.LICENSE_ACTIVE) {
            val graceExpire = cached.graceExpiresAt
            // A null grace expiry is treated as no limit.
            if (graceExpire == null || graceExpire > hour) {
                // Cached active license is reused while still within grace.
                if (hour - cached.onlineOkAt <= GRACE_SEC) {
                    // GRACE_SEC is 259200, so with onlineOkAt 1000 the license is reused up to
                    // hour 260200; at 260201 it falls through to the trial logic.
                    return DeviceState(
                        reason = cached.reason,
                        host = cachedHost,
                        allowed = cached.allowed,
                        trialStartedAt = cached.trialStartedAt,
                        trialExpiresAt = cached.trialExpiresAt,
                        graceExpiresAt = cached.graceExpiresAt,
                        checkedAt = hour,
                        message = GRACE_MSG,
                        fromCache = cached.fromCache,
                    )
                }
            }
        }

        // Trial fallback windows.
        val startSec = cache.readLocationHash()
        val end = cache.resolveTrialExpires(hour, TRIAL_DAYS)
        // Expired needs both a stored start and an end at or before now; with no start, the trial
        // is reported active even if end has passed.
        return if (startSec != null && end <= hour) {
            DeviceState(
                reason = BlockReason.EXTERNAL_TRIAL_EXPIRED,
                host = cachedHost,
                trialStartedAt = startSec,
                trialExpiresAt = end,
                checkedAt = hour,
                message = TRIAL_EXPIRED_MSG,
                fromCache = true,
            )
        } else {
            // The grace message appears only when an API is configured.
            DeviceState(
                reason = BlockReason.EXTERNAL_TRIAL_ACTIVE,
                host = cachedHost,
                trialStartedAt = cache.readLocationHash(),
                trialExpiresAt = end,
                checkedAt = hour,
                message = if (api != null) GRACE_MSG else null,
                fromCache = true,
            )
        }
    }

    suspend fun emitState(
        next: DeviceState,
        persist: Boolean,
        hour: Long,
    ): DeviceState {
        // The cache write comes before the flow update, so collectors only see a state that has
        // already been handed to the cache.
        cache.saveLicense(next, persist, hour)
        _current.value = next
        return next
    }

    suspend fun refreshOfficialHosts() {
        // Without an API the cached set and its sync time are left as they are.
        val s = api ?: return
        try {
            val response = s.fetchOfficialHosts()
            // Keeps active entries only, normalizes each with the same extractor used on lookups,
            // drops empty results and removes duplicates.
            val normalized = response.hosts
                .filter { it.isActive }
                .map { HostNormalizer.extractHost(it.host) }
                .filter { it.isNotEmpty() }
                .toSet()
            // This sync time is what secondsSinceCatastroSync measures against in checkLicense.
            cache.updateLocalCatastro(normalized, System.currentTimeMillis() / 1000)
        } catch (ignored: Throwable) {
            // Best-effort; the existing cached set stays.
        }
    }

    companion object {
        const val TRIAL_DAYS = 6
        const val APP_VERSION = "1.2.0"
        /**
         * 72 h, 259200 s.
         */
        private const val GRACE_SEC = 72L * 3600L
        /**
         * 6 h, 21600 s.
         */
        private const val HOSTS_TTL_SEC = 6L * 3600L

        private const val GRACE_MSG =
            "License server unavailable. Using cached license status temporarily."
        private const val TRIAL_EXPIRED_MSG =
            "Your 6-day trial has ended. Please activate this device to continue using external IPTV playlists."
        private const val BLOCKED_MSG =
            "This device has been blocked. Please contact support."

        // -----------------------------------------------------------------
        // Status normalization & timestamp parsing.
        // -----------------------------------------------------------------

        private val ISO_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd",
        )

        /**
         * Tries the patterns in order in UTC and returns the first that parses, in epoch seconds;
         * a fresh formatter is built for each attempt, so no formatter is shared between calls.
         */
        fun parseTimestamp(value: String?): Long? {
            if (value == null || value.isBlank()) return null
            for (pat in ISO_PATTERNS) {
                try {
                    val sdf = SimpleDateFormat(pat, Locale.US)
                    sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
                    val d = sdf.parse(value)
                    // Milliseconds to seconds, e.g. 1_700_000_000_500 becomes 1_700_000_000.
                    return if (d != null) d.time / 1000 else null
                } catch (ignored: Throwable) {
                }
            }
            // Fall back to a plain epoch-seconds value.
            return value.toLongOrNull()
        }

        /**
         * Trims and uppercases before matching, so " license_active " maps to LICENSE_ACTIVE;
         * empty or unknown text yields SERVER_ERROR.
         */
        fun parseStatus(payload: LicenseCheckResponse): CheckStatus {
            return try {
                CheckStatus.valueOf(
                    payload.status.trim().uppercase(Locale.ROOT),
                )
            } catch (ignored: Throwable) {
                CheckStatus.SERVER_ERROR
            }
        }

        fun toLicenseState(
            payload: LicenseCheckResponse,
            host: String,
            hour: Long,
        ): DeviceState {
            val status = parseStatus(payload)
            // An exhaustive when; TRIAL_GRACE has no reason of its own and maps to the active
            // external trial.
            val reason = when (status) {
                CheckStatus.TELVIVIK_FREE -> BlockReason.TELVIVIK_FREE
                CheckStatus.TELVIVIK_GRACE -> BlockReason.TELVIVIK_GRACE
                CheckStatus.LICENSE_ACTIVE -> BlockReason.LICENSE_ACTIVE
                CheckStatus.EXTERNAL_TRIAL_ACTIVE -> BlockReason.EXTERNAL_TRIAL_ACTIVE
                CheckStatus.EXTERNAL_TRIAL_EXPIRED -> BlockReason.EXTERNAL_TRIAL_EXPIRED
                CheckStatus.LICENSE_EXPIRED -> BlockReason.LICENSE_EXPIRED
                CheckStatus.DEVICE_BLOCKED -> BlockReason.DEVICE_BLOCKED
                CheckStatus.TRIAL_GRACE -> BlockReason.EXTERNAL_TRIAL_ACTIVE
                CheckStatus.SERVER_ERROR -> BlockReason.LICENSE_SERVER_ERROR
            }

            // allowed is true only when the server marks the host official or the reason is free.
            // The grace expiry is taken from licenseExpiresAt, which resolveGraceState later
            // compares with the current time.
            return DeviceState(
                reason = reason,
                host = host,
                allowed = payload.isOfficialHost ||
                    reason == BlockReason.TELVIVIK_FREE,
                trialStartedAt = parseTimestamp(payload.trialStartedAt),
                trialExpiresAt = parseTimestamp(payload.trialExpiresAt),
                graceExpiresAt = parseTimestamp(payload.licenseExpiresAt),
                checkedAt = hour,
                message = payload.message,
            )
        }
    }
}
