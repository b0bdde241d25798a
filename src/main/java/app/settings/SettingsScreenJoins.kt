package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import app.error.LoggedIptvError
import com.telvivik.player.BuildConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.model.HomeScreenPrefs
import app.model.Playlist
import com.telvivik.player.data.announcement.AnnouncementPrefs
import com.telvivik.player.data.backup.BackupInfo
import com.telvivik.player.data.settings.EpgStats

// The names the settings sections read, joined to the members that stand for them.

val SettingsViewModel.customAccentArgb: Long get() = settingsState.value.customAccentArgb

/** A playlist row's switch turns that playlist on or off. */
fun SettingsViewModel.selectPlaylist(playlist: Playlist) = setPlaylistEnabled(playlist.id, !playlist.isActive)

val EpgStats.programmes: Int get() = programs
val EpgStats.channels: Int get() = matchedChannels
val StorageInfo.programmes: Int get() = epgPrograms
val BackupInfo.createdAtEpochSec: Long get() = createdAtSec

/** Where the error happened (login, refresh, playback). */
val LoggedIptvError.category: String get() = source
val LoggedIptvError.title: String get() = errorType
val LoggedIptvError.friendlyMessage: String get() = message
/** The log keeps no hint of its own. */
val LoggedIptvError.remediationHint: String get() = ""
val LoggedIptvError.occurredAtEpochSec: Long get() = timestampSec

/** HomeScreenPrefs is a Java class: a copy with the named switches changed. */
fun HomeScreenPrefs.copy(
    enabled: Boolean = this.enabled,
    continueWatching: Boolean = this.continueWatching,
    latestMovies: Boolean = this.latestMovies,
    latestSeries: Boolean = this.latestSeries,
    favoriteChannels: Boolean = this.favoriteChannels,
    recentChannels: Boolean = this.recentChannels,
    dvr: Boolean = this.dvr,
    hideLocked: Boolean = this.hideLocked,
) = HomeScreenPrefs(enabled, continueWatching, latestMovies, latestSeries, favoriteChannels, recentChannels, dvr, hideLocked)

/** Repair hints shown on the playlist rows; none until the playlist repair part gives them. */
object PlaylistRepairHints {
    fun hintFor(playlist: Playlist): String? = null
}

val SettingsViewModel.playlistRepair: PlaylistRepairHints get() = PlaylistRepairHints

/**
 * The "Copy Support Info" row: the support report of SettingsActions 20 (whose file can't compile), copied to the
 * clipboard. Device and the ten latest errors, never a login. The header names the app and version as About does
 * (the Java copy hard-coded another name and "1.2.0 (3)").
 */
fun SettingsViewModel.copySupportInfo() {
    val list = subtitleFlow.value
    // Locale.US keeps digits and separators fixed whatever the device locale; the device's time zone applies.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    val sb = StringBuilder("1ClickTV support info\nApp version: ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})\n")
    sb.append("Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
    sb.append("\nRecent errors:\n")
    if (list.isEmpty()) sb.append("  (none)\n")
    for (e in list.take(10)) {
        // A blank context or message is dropped with its separator.
        val contextPart = if (e.context.isBlank()) "" else " · " + e.context
        val messagePart = if (e.message.isBlank()) "" else " · " + e.message
        sb.append("  ${dateFormat.format(Date(e.timestampSec * 1000))} · code ${e.code} · ${e.errorType} · ${e.source}$contextPart$messagePart")
        sb.append('\n')
    }
    runCatching {
        (appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("Support info", sb.toString()))
    }
        .onSuccess { eventChannel.tryEmit("Support info copied") }
        .onFailure { eventChannel.tryEmit("Couldn't copy support info") }
}

val Playlist.serverUrl: String get() = url

val AnnouncementPrefs.showDialogs: Boolean get() = dialogsEnabled
val AnnouncementPrefs.notifyEventReminders: Boolean get() = remindersEnabled
val AnnouncementPrefs.showUnreadBadge: Boolean get() = homeBadgeEnabled
val AnnouncementPrefs.hidePromotions: Boolean get() = hidePromos

/** The screen's prompt: the message a failed playlist refresh keeps for display (PlaylistRefresher). */
val SettingsViewModel.prompt get() = progressFlow
fun SettingsViewModel.onPromptResult(result: Boolean) { progressState.value = null }
fun SettingsViewModel.dismissPrompt() { progressState.value = null }
