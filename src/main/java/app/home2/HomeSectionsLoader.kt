/*
 * Builds the home screen sections by reading playlists, channels, watch progress and recordings
 * once each (the first value of each flow) and turning the items that pass the filters into
 * ChannelProgram cards. buildHomeSections first works out the shared inputs: unexpired playlist
 * ids, locked category keys and the watched threshold. It then calls a helper for each enabled
 * setting and puts each section into an insertion-ordered map, so sections keep the order in which
 * they are added. Partly watched movies, series and recordings also go into a separate
 * continue-watching list. Each section is deduplicated by id and capped at 20 when it is returned.
 */
package app.home2

import app.model.AppSettings
import app.model.Channel
import app.model.RecordingStatus
import app.model.WatchProgress
import app.repository.ChannelRepository
import app.repository.PlaylistRepository
import app.repository.RecordingRepository
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.repository.ContentRepository
import kotlinx.coroutines.flow.first

/**
 * Builds the home screen sections from the enabled home screen settings.
 *
 * Content queries are best-effort: a failed query leaves its section empty.
 */
internal class HomeSectionsLoader(
    private val dataSource: PlaylistRepository,
    private val apiService: ChannelRepository,
    private val repository: ContentRepository,
    private val metadataSource: RecordingRepository,
    private val metadataStore: MovieMetadataEnricher,
    private val recordingStore: RecentChannelsStore,
) {
    suspend fun buildHomeSections(settings: AppSettings): OverlayMode {
        val prefs = settings.homeScreen
        if (!prefs.enabled) return OverlayMode(emptyMap(), emptyList())

        // Epoch seconds, to match expiresAtEpochSec; a null expiry never expires, and the strict >
        // means an expiry equal to now already counts as expired.
        val now = System.currentTimeMillis() / 1000
        // The return inside ifEmpty leaves buildHomeSections itself, so with no live playlists
        // none of the other queries run.
        val validPlaylistIds = dataSource.observePlaylistDetails().first()
            .filter { it.expiresAtEpochSec == null || it.expiresAtEpochSec > now }
            .map { it.id }
            .toSet()
            .ifEmpty { return OverlayMode(emptyMap(), emptyList()) }

        val lockedGroups = if (prefs.hideLocked) {
            HashSet<String>().also { set ->
                listOf("LIVE", "VOD", "SERIES").forEach { kind ->
                    runCatching { apiService.observeCategoryByName(kind).first() }
                        .onSuccess(set::addAll)
                }
            }
        } else {
            emptySet()
        }
        // Clamped to 50–100 percent and then made a fraction: 30 becomes 0.5, 90 becomes 0.9 and
        // 150 becomes 1.0.
        val watchedThreshold = settings.watchedThresholdPct.coerceIn(50, 100) / 100f
        val eligible: (Channel) -> Boolean = { it.isEligibleItem(validPlaylistIds, lockedGroups) }

        val groups = LinkedHashMap<HomeScreenSettings, List<ChannelProgram>>()
        // Partially watched items, returned alongside the sections.
        val inProgress = ArrayList<ChannelProgram>()

        // The same items fill both the section and the continue-watching list.
        if (prefs.continueWatching) {
            val items = buildContinueWatching(watchedThreshold, eligible)
            inProgress += items
            groups[HomeScreenSettings.CONTINUE_WATCHING] = items
        }
        if (prefs.latestMovies) groups[HomeScreenSettings.LATEST_MOVIES] =
            loadNewReleases("VOD", { it.isEligibleItem(validPlaylistIds, lockedGroups) })
        if (prefs.latestSeries) groups[HomeScreenSettings.LATEST_SERIES] =
            loadNewReleases("SERIES", { it.isEligibleItem(validPlaylistIds, lockedGroups) })

        if (prefs.favoriteChannels) {
            // Eligibility is applied after the query, so fewer than 20 channels can remain; a
            // failed query gives an empty section.
            val items = runCatching { apiService.channelsFlowByGroup(20, "LIVE").first() }
                .getOrDefault(emptyList())
                .filter { it.isEligibleItem(validPlaylistIds, lockedGroups) }
                .map { it.toLiveItem() }
            groups[HomeScreenSettings.FAVORITE_CHANNELS] = items
        }

        if (prefs.recentChannels) {
            // Keys are resolved in stored order; a lookup that throws or returns null is dropped.
            // The 20 cap applies after filtering, so hidden channels do not use up places.
            val recentKeys = recordingStore.recentChannelKeys.first()
            val items = recentKeys.mapNotNull { key ->
                runCatching { apiService.getChannelByKey(key) }.getOrNull()
            }
                .filter { it.isEligibleItem(validPlaylistIds, lockedGroups) }
                .take(20)
                .map { it.toLiveItem() }
            groups[HomeScreenSettings.RECENT_CHANNELS] = items
        }

        if (prefs.dvr) {
            // The recordings section holds all completed recordings, while the partly watched
            // subset is added only when continue watching is on. It is appended after the already
            // sorted progress items and is not re-sorted.
            val (all, inProgress2) = loadRecordings(watchedThreshold)
            groups[HomeScreenSettings.DVR] = all
            if (prefs.continueWatching) inProgress += inProgress2
        }

        // distinctBy keeps the first card with a given id before the cap of 20; the
        // continue-watching list is returned as built.
        return OverlayMode(
            sections = groups
                .mapValues { (_, programs) -> programs.distinctBy(ChannelProgram::id).take(20) },
            continueWatching = inProgress,
        )
    }

    /**
     * Looks up poster URLs for a batch of `playlistId:kind:streamId` keys. A failed or
     * empty lookup yields an empty map, so rows keep their own logos.
     */
    private suspend fun fetchPosterUrls(keys: ArrayList<String>): Map<String, String> {
        // An empty batch skips the metadata query.
        if (keys.isEmpty()) return emptyMap()
        return runCatching {
            // Pairs without a posterUrl are left out of the map, so a missing key means the caller
            // uses the row's own logo.
            metadataStore.observeByIds(keys).first()
                .mapNotNull { (key, metadata) -> metadata.posterUrl?.let { key to it } }
                .toMap()
        }.getOrDefault(emptyMap())
    }

    /**
     * Movies and series that were started but not finished, read from the 20-deep
     * VOD and series progress lists.
     */
    private suspend fun buildContinueWatching(
        watchedThreshold: Float,
        eligible: (Channel) -> Boolean,
    ): List<ChannelProgram> {
        // The two progress queries fail independently, each falling back to an empty list.
        val vodEntries = runCatching { repository.observeContinueWatching(20).first() }
            .getOrDefault(emptyList())
        val seriesEntries = runCatching { repository.observeRecentProgress(20).first() }
            .getOrDefault(emptyList())
        // Movie posters from metadata; entries without one keep their logo.
        val vodPosters = fetchPosterUrls(ArrayList(vodEntries.map { (item, _) ->
            "${item.playlistId}:vod:${item.id}"
        }))
        // Movie and series entries are merged and then sorted newest first by updatedAtMs, across
        // both lists.
        return buildList {
            vodEntries.forEach { (item, progress) ->
                if (eligible(item) && progress.isResumable(watchedThreshold)) {
                    // This must be the same string that was sent to fetchPosterUrls, or the poster
                    // lookup misses.
                    val posterKey = "${item.playlistId}:vod:${item.id}"
                    add(
                        ChannelProgram(
                            id = "cw:$posterKey",
                            name = item.name,
                            description = "Continue watching",
                            posterUrl = vodPosters[posterKey] ?: item.logoUrl,
                            navigationTarget = "telvivik://movie/${item.playlistId}/${item.id}",
                            category = 0,
                            cardStyle = 5,
                            durationMs = progress.durationMs,
                            positionMs = progress.positionMs,
                            updatedAtMs = progress.updatedAtSec * 1000,
                        ),
                    )
                }
            }
            // Series entries get no metadata lookup and always use the item's logo.
            seriesEntries.forEach { (item, progress) ->
                if (eligible(item) && progress.isResumable(watchedThreshold)) add(
                    ChannelProgram(
                        id = "cw:${item.playlistId}:series:${item.id}",
                        name = item.name,
                        description = "Continue watching",
                        posterUrl = item.logoUrl,
                        navigationTarget = "telvivik://series/${item.playlistId}/${item.id}",
                        category = 1,
                        cardStyle = 5,
                        durationMs = progress.durationMs,
                        positionMs = progress.positionMs,
                        updatedAtMs = progress.updatedAtSec * 1000,
                    ),
                )
            }
        }.sortedWith(compareByDescending { it.updatedAtMs })
    }

    /**
     * Returns every listed recording, plus the subset that is still worth resuming.
     */
    private suspend fun loadRecordings(
        watchedThreshold: Float,
    ): Pair<List<ChannelProgram>, List<ChannelProgram>> {
        // Only completed recordings that have a file are kept, newest stop time first, at most 20.
        val recordings = runCatching { metadataSource.observeRecordings().first() }
            .getOrDefault(emptyList())
            .filter { it.status == RecordingStatus.COMPLETED && it.filePath != null }
            .sortedWith(compareByDescending { it.stopEpochSec })
            .take(20)
        // Duration comes from start and stop in seconds, clamped at zero: start 1000 and stop 4600
        // give 3,600,000 ms.
        val programs = recordings.map { recording ->
            ChannelProgram(
                id = "rec:${recording.id}",
                name = recording.title,
                description = "Recorded from ${recording.channelName}",
                posterUrl = recording.logoUrl,
                navigationTarget = "telvivik://recording/${recording.id}",
                category = 4,
                cardStyle = 0,
                durationMs = (recording.stopEpochSec - recording.startEpochSec).coerceAtLeast(0) * 1000,
                positionMs = recording.resumePositionMs,
                updatedAtMs = recording.stopEpochSec * 1000,
            )
        }
        // This applies the same rule as isResumable. zip pairs correctly because programs maps
        // recordings one to one. With a duration of 3,600,000 ms, a position of 600,000 gives 0.17
        // and is kept under a 0.9 threshold, while 60,000 is rejected for being under two minutes.
        val inProgress = recordings.zip(programs).filter { (recording, program) ->
            val position = recording.resumePositionMs
            position >= 2 * 60 * 1000L &&
                (program.durationMs <= 0 || position.toFloat() / program.durationMs < watchedThreshold)
        }.map { (_, program) -> program }
        return programs to inProgress
    }

    private suspend fun loadNewReleases(
        type: String,
        eligible: (Channel) -> Boolean,
    ): List<ChannelProgram> {
        val items = runCatching {
            apiService.loadChannelsByNameAndIndex(type, 20)
        }.getOrDefault(emptyList())
            .filter(eligible)
        // Any type other than "VOD" is treated as series for keys, links and category.
        val kind = if (type == "VOD") "vod" else "series"
        val posters = fetchPosterUrls(ArrayList(items.map { item ->
            "${item.playlistId}:$kind:${item.id}"
        }))
        // New-release cards carry no progress fields.
        return items.map { item ->
            val posterKey = "${item.playlistId}:$kind:${item.id}"
            ChannelProgram(
                id = "new:$posterKey",
                name = item.name,
                description = item.categoryName,
                posterUrl = posters[posterKey] ?: item.logoUrl,
                navigationTarget = if (type == "VOD") {
                    "telvivik://movie/${item.playlistId}/${item.id}"
                } else {
                    "telvivik://series/${item.playlistId}/${item.id}"
                },
                category = if (type == "VOD") 0 else 1,
                cardStyle = 5,
            )
        }
    }

    private companion object {
        /**
         * The check fails for hidden items and for playlists that are missing or expired. The
         * locked check is skipped when no groups were loaded, and a null category is keyed as an
         * empty name.
         */
        private fun Channel.isEligibleItem(
            validPlaylistIds: Set<Long>,
            lockedGroups: Set<String>,
        ): Boolean {
            if (playlistId !in validPlaylistIds || isHidden) return false
            if (lockedGroups.isEmpty()) return true
            val groupKey = "$playlistId\u001f${categoryName.orEmpty()}"
            return groupKey !in lockedGroups
        }

        /**
         * At least two minutes must have been watched. A duration of zero or less counts as
         * unknown and passes; otherwise progressFraction must be below the threshold, so 0.95
         * against 0.9 is rejected.
         */
        private fun WatchProgress.isResumable(watchedThreshold: Float): Boolean {
            if (positionMs < 2 * 60 * 1000L) return false
            return durationMs <= 0 || progressFraction() < watchedThreshold
        }

        /**
         * The "live:" id prefix, like "cw:", "new:" and "rec:", keeps ids built from the same
         * playlist and item apart across card kinds.
         */
        private fun Channel.toLiveItem(): ChannelProgram = ChannelProgram(
            id = "live:$playlistId:$id",
            name = name,
            description = categoryName ?: "Live TV",
            posterUrl = logoUrl,
            navigationTarget = "telvivik://live/$playlistId/$id",
            category = 6,
            cardStyle = 0,
        )
    }
}
