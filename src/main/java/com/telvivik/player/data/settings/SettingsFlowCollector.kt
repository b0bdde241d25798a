/*
 * Turns each emitted preferences snapshot into one AppSettings and passes it to the downstream
 * collector. Every field reads its own key, and any key that is missing falls back to a fixed
 * default. Enum settings are stored as constant names and parsed with valueOf. When a name is
 * unknown, the exception is caught and the same default is used. Network and home-screen options
 * are built as nested NetworkProfile and HomeScreenPrefs objects in the same pass, so one snapshot
 * always yields one complete settings object.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.FlowCollector
import app.model.AppSettings
import app.model.DnsProvider
import app.model.HomeScreenPrefs
import app.model.NetworkProfile
import app.model.ProxyConfig
import app.model.ProxyType
import app.model.Quality
import app.model.ScaleMode
import app.model.StorageLocation
import app.model.StreamFormat

/**
 * Adapts an untyped collector to the typed downstream. Each call to emit results in exactly one
 * downstream emission, unless the mapping throws first.
 */
internal class SettingsFlowCollector(
    private val downstream: FlowCollector<AppSettings>,
    private val repository: SettingsRepository
) : FlowCollector<Any?> {

    /**
     * Runs once per upstream value, in upstream order. It suspends until downstream.emit returns,
     * so a slow downstream delays the next snapshot.
     */
    override suspend fun emit(value: Any?) {
        // The value must be MutablePreferences. Any other type throws ClassCastException here, and
        // downstream receives nothing for that value.
        val prefs = value as MutablePreferences
        // Absent keys take the elvis default. For example, with no watchedPct entry the threshold
        // is 95, with no activePlaylist the id is -1L, and with no epgHours the refresh interval
        // is 12.
        val settings = AppSettings(
            onboarded = prefs[SettingsKeys.onboarded] ?: false,
            activePlaylistId = prefs[SettingsKeys.activePlaylist] ?: -1L,
            playerEngine = try {
                // A stored name that matches no StorageLocation constant makes valueOf throw. The
                // catch turns that into INTERNAL, the same value used when the key is absent.
                prefs[SettingsKeys.playerEngine]?.let { StorageLocation.valueOf(it) } ?: StorageLocation.INTERNAL
            } catch (e: Throwable) { StorageLocation.INTERNAL },
            externalPlayerPackage = prefs[SettingsKeys.externalPkg],
            hardwareDecoding = prefs[SettingsKeys.hwDecoding] ?: true,
            bufferProfile = try {
                // Uses the same pattern for buffer. A missing or unrecognised name such as a
                // renamed constant becomes Quality.NORMAL.
                prefs[SettingsKeys.buffer]?.let { Quality.valueOf(it) } ?: Quality.NORMAL
            } catch (e: Throwable) { Quality.NORMAL },
            aspectRatio = try {
                // Parses aspect into ScaleMode by name; absent or invalid values become FIT.
                prefs[SettingsKeys.aspect]?.let { ScaleMode.valueOf(it) } ?: ScaleMode.FIT
            } catch (e: Throwable) { ScaleMode.FIT },
            autoReconnect = prefs[SettingsKeys.autoReconnect] ?: true,
            preferredAudioLang = prefs[SettingsKeys.audioLang],
            preferredSubtitleLang = prefs[SettingsKeys.subLang],
            parentalEnabled = prefs[SettingsKeys.parentalEnabled] ?: false,
            parentalPinHash = prefs[SettingsKeys.parentalPin],
            hideLockedContent = prefs[SettingsKeys.hideLocked] ?: false,
            accentColor = prefs[SettingsKeys.accent] ?: "CYAN",
            density = prefs[SettingsKeys.density] ?: "COMFORTABLE",
            showChannelLogos = prefs[SettingsKeys.showLogos] ?: true,
            showProgramProgress = prefs[SettingsKeys.showProgress] ?: true,
            clock24h = prefs[SettingsKeys.clock24h] ?: true,
            resumeLastScreen = prefs[SettingsKeys.resumeLast] ?: true,
            metadataEnrichment = prefs[SettingsKeys.enrichment] ?: true,
            watchedThresholdPct = prefs[SettingsKeys.watchedPct] ?: 95,
            showContinueWatching = prefs[SettingsKeys.showCw] ?: true,
            epgRefreshHours = prefs[SettingsKeys.epgHours] ?: 12,
            recPadStartMin = prefs[SettingsKeys.recPadStart] ?: 0,
            recPadEndMin = prefs[SettingsKeys.recPadEnd] ?: 0,
            lockSettings = prefs[SettingsKeys.lockSettings] ?: false,
            lowRamMode = prefs[SettingsKeys.lowRam] ?: false,
            smoothScrolling = prefs[SettingsKeys.smoothScrolling] ?: true,
            reduceAnimations = prefs[SettingsKeys.reduceAnimations] ?: true,
            focusAnimStrength = prefs[SettingsKeys.focusAnimStrength] ?: "PREMIUM",
            heroCrossfade = prefs[SettingsKeys.heroCrossfade] ?: true,
            themePreset = prefs[SettingsKeys.themePreset] ?: "GOLD",
            customAccentArgb = prefs[SettingsKeys.customAccent] ?: 0xFFF5A524L,
            homeWallpaper = prefs[SettingsKeys.homeWallpaper],
            vodAutoPlay = prefs[SettingsKeys.vodAutoPlay] ?: true,
            network = NetworkProfile(
                dnsProvider = try {
                    // Parses netDns into DnsProvider by name; absent or invalid values become
                    // SYSTEM.
                    prefs[SettingsKeys.netDns]?.let { DnsProvider.valueOf(it) } ?: DnsProvider.SYSTEM
                } catch (e: Throwable) { DnsProvider.SYSTEM },
                customDohUrl = prefs[SettingsKeys.netDohUrl],
                proxy = ProxyConfig(
                    type = try {
                        // The proxy type falls back to DISABLED when absent or invalid. The host,
                        // port and credentials are read independently, so they keep their stored
                        // values even when the type falls back.
                        prefs[SettingsKeys.netProxyType]?.let { ProxyType.valueOf(it) } ?: ProxyType.DISABLED
                    } catch (e: Throwable) { ProxyType.DISABLED },
                    host = prefs[SettingsKeys.netProxyHost] ?: "",
                    port = prefs[SettingsKeys.netProxyPort] ?: 0,
                    username = prefs[SettingsKeys.netProxyUser],
                    password = prefs[SettingsKeys.netProxyPass]
                ),
                excludeMediaFromProxy = prefs[SettingsKeys.netProxyExcludeMedia] ?: true,
                autoRetry = prefs[SettingsKeys.netAutoRetry] ?: true,
                retryCount = prefs[SettingsKeys.netRetryCount] ?: 3,
                retryDelayMs = prefs[SettingsKeys.netRetryDelay] ?: 1500,
                reconnectOnDrop = prefs[SettingsKeys.netReconnectDrop] ?: true,
                preferredFormat = try {
                    // Parses netPreferFormat into StreamFormat by name; absent or invalid values
                    // become AUTO.
                    prefs[SettingsKeys.netPreferFormat]?.let { StreamFormat.valueOf(it) } ?: StreamFormat.AUTO
                } catch (e: Throwable) { StreamFormat.AUTO },
                lowRamNetwork = prefs[SettingsKeys.netLowRam] ?: false,
                disableMetadataPrefetch = prefs[SettingsKeys.netDisablePrefetch] ?: false
            ),
            homeScreen = HomeScreenPrefs(
                prefs[SettingsKeys.hsEnabled] ?: true,
                prefs[SettingsKeys.hsCw] ?: true,
                prefs[SettingsKeys.hsMovies] ?: true,
                prefs[SettingsKeys.hsSeries] ?: true,
                prefs[SettingsKeys.hsFavorites] ?: false,
                prefs[SettingsKeys.hsRecents] ?: false,
                prefs[SettingsKeys.hsDvr] ?: false,
                prefs[SettingsKeys.hsHideLocked] ?: true
            )
        )
        // Runs only after the whole object is built. Any exception thrown while building it
        // propagates to the caller instead of emitting a partial settings object.
        downstream.emit(settings)
    }
}
