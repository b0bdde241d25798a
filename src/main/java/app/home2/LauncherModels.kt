package app.home2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.telvivik.player.data.playlist.PlaylistState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One launcher card: built by HomeSectionsLoader, published by LauncherChannels and WatchNextHelper.
 * [category] is the TvContract program type (0 movie, 1 series, 4 clip, 6 channel), [cardStyle]
 * the poster aspect ratio (0 16:9, 5 movie poster), [navigationTarget] the app link the card opens.
 */
data class ChannelProgram(
    val id: String,
    val name: String,
    val description: String?,
    val posterUrl: String?,
    val navigationTarget: String,
    val category: Int,
    val cardStyle: Int,
    val durationMs: Long = 0L,
    val positionMs: Long = 0L,
    val updatedAtMs: Long = 0L,
) {
    val key: String get() = id
    val title: String get() = name
    val shortDescription: String? get() = description
    val posterArtUri: String? get() = posterUrl
    val intentUri: String get() = navigationTarget
    val type: Int get() = category
    val posterArtAspectRatio: Int get() = cardStyle
    val durationMillis: Long get() = durationMs
    val lastPlaybackPositionMillis: Long get() = positionMs
    val lastEngagementTimeUtcMillis: Long get() = updatedAtMs

    /** The fields a published program is compared on, joined as its own summary() joins them. */
    fun summary(): String =
        "$title|$shortDescription|$posterArtUri|$intentUri|$type|$posterArtAspectRatio|$durationMillis|$lastPlaybackPositionMillis"
}

/** The built rows, and the items for Watch Next. */
data class OverlayMode(
    val sections: Map<HomeScreenSettings, List<ChannelProgram>>,
    val continueWatching: List<ChannelProgram>,
) {
    val map: Map<HomeScreenSettings, List<ChannelProgram>> get() = sections
    val items: List<ChannelProgram> get() = continueWatching
}

/** A launcher row: its provider id and the name the launcher shows. */
interface ChannelRef {
    val providerId: String
    val displayName: CharSequence
}

/** The launcher rows, in publishing order. */
enum class HomeScreenSettings(override val providerId: String, override val displayName: CharSequence) : ChannelRef {
    CONTINUE_WATCHING("continue_watching", "Continue Watching"),
    LATEST_MOVIES("latest_movies", "Latest Movies"),
    LATEST_SERIES("latest_series", "Latest Series"),
    FAVORITE_CHANNELS("favorite_channels", "Favorite Channels"),
    RECENT_CHANNELS("recent_channels", "Recent Channels"),
    DVR("dvr", "Recordings"),
}

typealias HomeScreenPrefs = HomeScreenSettings

object HomeScreenKeys {
    val lines = stringPreferencesKey("recent_channels")
}

/** The recently watched channel keys, newest first (at most 10), in the home screen store. */
class RecentChannelsStore(private val context: Context) {
    val recentChannelKeys: Flow<List<String>> = context.homeScreenStore.data
        .map { prefs -> prefs[HomeScreenKeys.lines]?.split("\n")?.filter { it.isNotBlank() } ?: emptyList() }

    val flow: Flow<List<String>> get() = recentChannelKeys

    /** Puts [channelKey] first. */
    suspend fun add(channelKey: String) {
        context.homeScreenStore.edit { HomeScreenLineRemover(channelKey)(it) }
    }
}

typealias DefaultsProvider = RecentChannelsStore

/** Changes while a playlist kind is importing. */
fun PlaylistState.observeActive(): Flow<Set<String>> = updatingKinds
