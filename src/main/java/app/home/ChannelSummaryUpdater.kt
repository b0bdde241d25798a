/*
 * Builds the home screen's summary state and emits it to a flow collector in an endless loop,
 * pausing between emissions. Each pass asks the owner's channel repository for live, movie and
 * series counts, turns the newest playlist update time into a relative label, and adds the clock
 * and the owner's current weather. Before looping it stores the playlists on the owner. The loop
 * ends only when the collecting coroutine is cancelled, which `delay` notices.
 */
package app.home

import com.telvivik.player.data.repository.ChannelRepositoryImpl
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.model.Playlist

/** Emits the home summary (library counts, last update, clock, weather) over and over. */
class ChannelSummaryUpdater(
    private val owner: HomeViewModel,
    private val items: List<Playlist>,
    private val favoriteIds: Set<String>,
    private val title: String,
) {

    suspend fun collectInto(collector: FlowCollector<HomeUiState>) {
        // Set once before the loop, so the owner sees this playlist list even before the first
        // emission.
        owner.playlists = items
        while (true) {
            // Counts are zero when there are no playlists. Any exception is turned into 0 by
            // `runCatching`, including a failed cast when the repository is not
            // `ChannelRepositoryImpl`.
            val liveCount =
                if (items.isEmpty()) 0
                else runCatching { (owner.channelRepository as ChannelRepositoryImpl).fetchChannelNames("LIVE") }.getOrDefault(0)
            val vodCount =
                if (items.isEmpty()) 0
                else runCatching { (owner.channelRepository as ChannelRepositoryImpl).fetchChannelNames("VOD") }.getOrDefault(0)
            val seriesCount =
                if (items.isEmpty()) 0
                else runCatching { (owner.channelRepository as ChannelRepositoryImpl).fetchChannelNames("SERIES") }.getOrDefault(0)

            val nf = NumberFormat.getIntegerInstance(Locale.US)
            val now = Date()
            // Null playlist times are skipped. If none are left, or the newest is zero or
            // negative, the label falls back to "Not updated yet".
            val latestEpochSec = items.mapNotNull { it.lastUpdatedEpochSec }.maxOrNull()
            val updatedAgo = if (latestEpochSec != null && latestEpochSec > 0L) {
                val nowSec = System.currentTimeMillis() / 1000
                val diffSec = nowSec - latestEpochSec
                // Whole units, rounded down. For example 7,200 s gives "2 hr ago", 100,000 s gives
                // "yesterday", and 259,200 s gives "3 days ago".
                val ago = when {
                    diffSec < 60 -> "just now"
                    diffSec < 60 * 60 -> "${diffSec / 60} min ago"
                    diffSec < 24 * 60 * 60 -> "${diffSec / 3600} hr ago"
                    diffSec < 2 * 24 * 60 * 60 -> "yesterday"
                    else -> "${diffSec / (24 * 60 * 60)} days ago"
                }
                "Last update \u00B7 " + ago
            } else {
                "Not updated yet"
            }
            collector.emit(
                HomeUiState(
                    wallpaperUrl = title.ifBlank { null },
                    updatingKinds = favoriteIds,
                    channelCount = nf.format(liveCount) + " Channels",
                    movieCount = nf.format(vodCount) + " Movies",
                    seriesCount = nf.format(seriesCount) + " Series",
                    activePlaylists = items.size,
                    lastUpdate = updatedAgo,
                    clock = SimpleDateFormat("h:mm", Locale.US).format(now),
                    ampm = SimpleDateFormat("a", Locale.US).format(now).lowercase(Locale.US),
                    city = owner.weatherProvider.weather.value?.city ?: "",
                    humidity = owner.weatherProvider.weather.value?.humidity ?: "",
                    temp = owner.weatherProvider.weather.value?.temp ?: "",
                ),
            )
            // A non-empty set, also passed as `updatingKinds`, means refreshing every 3 s instead
            // of every 30 s.
            delay(
                if (favoriteIds.isNotEmpty()) 3_000L
                else 30_000L,
            )
        }
    }
}
