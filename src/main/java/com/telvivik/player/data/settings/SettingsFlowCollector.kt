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
 * Turns each preferences snapshot into one AppSettings and supplies a default for every missing
 * key, so a fresh install still gets complete settings.
 */
internal class SettingsFlowCollector(
    private val downstream: FlowCollector<AppSettings>,
    private val repository: SettingsRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast is unchecked, so any value that is not MutablePreferences throws
        // ClassCastException and fails the collection.
        val prefs = value as MutablePreferences
        val settings = AppSettings(
            onboarded = prefs[SettingsKeys.onboarded] ?: false,
            activePlaylistId = prefs[SettingsKeys.activePlaylist] ?: -1L,
            playerEngine = try {
                // A stored name that matches no enum constant, for example after a constant is
                // renamed, falls back to INTERNAL instead of failing the whole flow.
                prefs[SettingsKeys.playerEngine]?.let { StorageLocation.valueOf(it) } ?: StorageLocation.INTERNAL
            } catch (e: Throwable) { StorageLocation.INTERNAL },
            externalPkg = prefs[SettingsKeys.externalPkg],
            hwDecoding = prefs[SettingsKeys.hwDecoding] ?: true,
            buffer = try {
                // An unreadable or missing buffer name becomes NORMAL.
                prefs[SettingsKeys.buffer]?.let { Quality.valueOf(it) } ?: Quality.NORMAL
            } catch (e: Throwable) { Quality.NORMAL },
            aspect = try {
                prefs[SettingsKeys.aspect]?.let { ScaleMode.valueOf(it) } ?: ScaleMode.FIT
            } catch (e: Throwable) { ScaleMode.FIT },
            autoReconnect = prefs[SettingsKeys.autoReconnect] ?: true,
            audioLang = prefs[SettingsKeys.audioLang],
            subLang = prefs[SettingsKeys.subLang],
            parentalEnabled = prefs[SettingsKeys.parentalEnabled] ?: false,
            parentalPin = prefs[SettingsKeys.parentalPin],
            hideLocked = prefs[SettingsKeys.hideLocked] ?: false,
            accent = prefs[SettingsKeys.accent] ?: "CYAN",
            density = prefs[SettingsKeys.density] ?: "COMFORTABLE",
            showLogos = prefs[SettingsKeys.showLogos] ?: true,
            showProgress = prefs[SettingsKeys.showProgress] ?: true,
            clock24h = prefs[SettingsKeys.clock24h] ?: true,
            resumeLast = prefs[SettingsKeys.resumeLast] ?: true,
            enrichment = prefs[SettingsKeys.enrichment] ?: true,
            watchedPct = prefs[SettingsKeys.watchedPct] ?: 95,
            showCw = prefs[SettingsKeys.showCw] ?: true,
            epgHours = prefs[SettingsKeys.epgHours] ?: 12,
            recPadStart = prefs[SettingsKeys.recPadStart] ?: 0,
            recPadEnd = prefs[SettingsKeys.recPadEnd] ?: 0,
            lockSettings = prefs[SettingsKeys.lockSettings] ?: false,
            lowRam = prefs[SettingsKeys.lowRam] ?: false,
            smoothScrolling = prefs[SettingsKeys.smoothScrolling] ?: true,
            reduceAnimations = prefs[SettingsKeys.reduceAnimations] ?: true,
            focusAnim = prefs[SettingsKeys.focusAnimStrength] ?: "PREMIUM",
            heroCrossfade = prefs[SettingsKeys.heroCrossfade] ?: true,
            themePreset = prefs[SettingsKeys.themePreset] ?: "GOLD",
            customAccent = prefs[SettingsKeys.customAccent] ?: 0xFFF5A524L,
            homeWallpaper = prefs[SettingsKeys.homeWallpaper],
            network = NetworkProfile(
                dns = try {
                    // An unknown DNS provider name falls back to SYSTEM, the same as when no value
                    // is stored.
                    prefs[SettingsKeys.netDns]?.let { DnsProvider.valueOf(it) } ?: DnsProvider.SYSTEM
                } catch (e: Throwable) { DnsProvider.SYSTEM },
                dohUrl = prefs[SettingsKeys.netDohUrl],
                proxy = ProxyConfig(
                    type = try {
                        // With no stored values, the proxy is DISABLED with an empty host and port
                        // 0.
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
                    // An unknown format name becomes AUTO, so playback still picks a format.
                    prefs[SettingsKeys.netPreferFormat]?.let { StreamFormat.valueOf(it) } ?: StreamFormat.AUTO
                } catch (e: Throwable) { StreamFormat.AUTO },
                lowRam = prefs[SettingsKeys.netLowRam] ?: false,
                disableMetadataPrefetch = prefs[SettingsKeys.netDisablePrefetch] ?: false
            ),
            homeScreen = HomeScreenPrefs(
                enabled = prefs[SettingsKeys.hsEnabled] ?: true,
                showCw = prefs[SettingsKeys.hsCw] ?: true,
                showMovies = prefs[SettingsKeys.hsMovies] ?: true,
                showSeries = prefs[SettingsKeys.hsSeries] ?: true,
                showFavorites = prefs[SettingsKeys.hsFavorites] ?: false,
                showRecents = prefs[SettingsKeys.hsRecents] ?: false,
                showDvr = prefs[SettingsKeys.hsDvr] ?: false,
                hideLocked = prefs[SettingsKeys.hsHideLocked] ?: true
            )
        )
        // Exactly one AppSettings is passed downstream for each preferences value received.
        downstream.emit(settings)
    }
}
