package app.home

import app.repository.PlaylistRepository
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.SettingsState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The three home cards; ordinals 0/1/2 are the "live"/"movies"/"series" routes. */
enum class ContentSection(val label: String, val kind: String) {
    LIVE("LIVE TV", "LIVE"),
    MOVIES("MOVIES", "VOD"),
    SERIES("SERIES", "SERIES"),
}

/** The names the home code gives the card kinds. */
typealias SchedulerInterface = ContentSection
typealias ChannelSummary = ContentSection

/** HomeAccountRefresher and PlaylistSyncJob run against the home view model. */
typealias RefreshOwner = HomeViewModel

/** The active playlists. */
fun PlaylistRepository.playlists(): Flow<List<app.model.Playlist>> = observePlaylistDetails()

fun AppAccessManager.settings(): StateFlow<SettingsState> = getAccess()

fun AppAccessManager.isLicensed(): Boolean = hasActiveLicense()

/** The renewal notice is for the grace period of a TelviVik account. */
val SettingsState.expiredNoticeEnabled: Boolean get() = graceActive

/** The playlists kept open only by the grace period. */
val SettingsState.externalPlaylistIds: Set<Long> get() = gracePlaylistIds

val SettingsState.graceDays: Int? get() = daysLeft

/** The date [days] days from now, e.g. "by Dec 23". */
fun AppAccessManager.Companion.formatDeadline(days: Int): String =
    "by " + SimpleDateFormat("MMM d", Locale.US).format(Date(System.currentTimeMillis() + days * 86_400_000L))
