package app.settings

import app.error.LoggedIptvError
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

/** The "Copy Support Info" row: the support report (device and the ten latest errors) on the clipboard. */
fun SettingsViewModel.copySupportInfo() = SettingsActions(this, 20)()

val Playlist.serverUrl: String get() = url

val AnnouncementPrefs.showDialogs: Boolean get() = dialogsEnabled
val AnnouncementPrefs.notifyEventReminders: Boolean get() = remindersEnabled
val AnnouncementPrefs.showUnreadBadge: Boolean get() = homeBadgeEnabled
val AnnouncementPrefs.hidePromotions: Boolean get() = hidePromos

/** The screen's prompt: the message a failed playlist refresh keeps for display (PlaylistRefresher). */
val SettingsViewModel.prompt get() = progressFlow
fun SettingsViewModel.onPromptResult(result: Boolean) { progressState.value = null }
fun SettingsViewModel.dismissPrompt() = SettingsActions(this, 24)()
