package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.WatchProgressDao
import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import app.common.toChannel
import app.model.Channel
import app.model.MovieDetails
import app.model.PlaylistSource
import app.model.WatchProgress
import app.repository.PlaylistRepository
import com.telvivik.player.data.remote.xtream.ServiceFactory

/**
 * Watch progress and VOD details for the active playlist.
 */
class ContentRepository(
    private val playlistRepo: PlaylistRepository,
    private val serviceFactory: ServiceFactory,
    internal val channelDao: ChannelDao,
    private val progressDao: WatchProgressDao,
) {

    // -----------------------------------------------------------------------
    // Progress
    // -----------------------------------------------------------------------

    /**
     * Stored progress for [uid], or null when there is none.
     */
    suspend fun getProgress(uid: String): WatchProgress? =
        progressDao.getWatchProgressByUid(uid)?.toWatchProgress()

    /**
     * Upsert (create or replace) progress; negative values are clamped to zero.
     * No-op when the first ':'-separated segment of [uid] (its playlist id) is not a number.
     */
    suspend fun saveProgress(
        uid: String,
        positionMs: Long,
        durationMs: Long,
    ) {
        // The playlist id is the numeric head of the uid. For example, "7:ep:42" stores 7, while
        // "abc" or ":x" yields no id and nothing is saved.
        val seriesId = uid.substringBefore(':').toLongOrNull() ?: return
        // updatedAtSec is in whole seconds, not milliseconds.
        val entity = WatchProgressEntity(
            uid,
            seriesId,
            positionMs.coerceAtLeast(0L),
            durationMs.coerceAtLeast(0L),
            System.currentTimeMillis() / 1000,
        )
        progressDao.upsert(entity)
    }

    /**
     * Hard-delete the progress row for [uid].
     */
    suspend fun removeProgress(uid: String) {
        progressDao.deleteByUid(uid)
    }

    // ---- Companion ----------------------------------------------------------------------

    companion object {
        /** Minimum playback position for an entry to count as resumable. */
        const val MIN_RESUME_MS: Long = 60_000L

        /** Watched fraction at which an item counts as finished. */
        const val FINISHED_FRACTION: Float = 0.95f

        /** Most movies [observeSimilarMovies] offers. */
        const val SIMILAR_LIMIT: Int = 20

        /**
         * Shared with ResumeItemsCollector through with(ContentRepository).
         */
        internal fun WatchProgressEntity.toWatchProgress(): WatchProgress =
            WatchProgress(
                uid = uid,
                positionMs = positionMs,
                durationMs = durationMs,
                updatedAtSec = updatedAtSec,
            )

        /** Non-blank primitive content stored under [key], or null. */
        private fun JsonObject.asString(key: String): String? =
            (this[key] as? JsonPrimitive)?.content?.takeIf { it.isNotBlank() }
    }

    /** VOD-only detail fetch from `get_vod_info`. */
    suspend fun fetchVodDetails(vodId: String): MovieDetails? {
        // Only the current playlist emission is read. A missing playlist, a non-XTREAM source or
        // blank credentials returns null before any network call.
        val playlist = playlistRepo.observePlaylists().first() ?: return null
        if (playlist.type != PlaylistSource.XTREAM) return null
        val user = playlist.username?.takeIf { it.isNotBlank() } ?: return null
        val pass = playlist.password?.takeIf { it.isNotBlank() } ?: return null
        // Any exception from building the service or calling it, or a null response, turns into
        // null.
        val root = runCatching {
            val api = serviceFactory(playlist.url)
            api.vodInfo(user, pass, vodId, "get_vod_info")
        }.getOrNull() ?: return null
        // A missing or non-object "info" still yields MovieDetails, with null fields and zero
        // duration.
        val info = (root["info"] as? JsonObject) ?: JsonObject(emptyMap())

        // backdrop_path may be an array, where the first element is used, or a single string.
        val backdrop = (info["backdrop_path"] as? JsonArray)?.let { arr ->
            (arr.firstOrNull() as? JsonPrimitive)?.contentOrNull
        } ?: (info["backdrop_path"] as? JsonPrimitive)?.contentOrNull

        // Duration comes from duration_secs (a raw second count) or, failing
        // that, from duration (a colon-separated string).
        val durationSeconds = info.asString("duration_secs")?.toLongOrNull()
            ?: info.asString("duration")?.let { d ->
                // Accept "HH:MM:SS", "MM:SS" or a bare minute count; any unparsable part gives up
                val parts = d.split(':').map { it.trim().toLongOrNull() ?: return@let null }
                // Example: "01:30:15" gives 5415, "45:10" gives 2710 and "90" gives 5400. Four or
                // more parts give null, so the duration falls back to 0.
                when (parts.size) {
                    3 -> parts[0] * 3600 + parts[1] * 60 + parts[2]
                    2 -> parts[0] * 60 + parts[1]
                    1 -> parts[0] * 60
                    else -> null
                }
            }
            ?: 0L

        // Trailer is either a full URL or a YouTube video id; an id becomes a watch URL.
        val trailerRaw = info.asString("youtube_trailer")
        val trailerUrl = trailerRaw?.let {
            // Any value starting with "http" passes through unchanged, and anything else is
            // treated as a video id.
            if (it.startsWith("http")) it
            else "https://www.youtube.com/watch?v=$it"
        }

        // Locale.US keeps a dot as the decimal separator on every device, so "8" becomes "8.0".
        // The year keeps the first four characters, so "2019-05-01" gives "2019".
        return MovieDetails(
            plot = info.asString("plot") ?: info.asString("description"),
            genre = info.asString("genre"),
            // Rating is parsed as a number and reformatted to a single decimal;
            // zero or unparsable values are dropped.
            rating = info.asString("rating")
                ?.let { raw ->
                    raw.toDoubleOrNull()?.takeIf { it > 0.0 }?.let { d ->
                        String.format(java.util.Locale.US, "%.1f", d)
                    }
                },
            year = (info.asString("releasedate") ?: info.asString("year"))?.take(4),
            durationSec = durationSeconds,
            backdropUrl = backdrop?.takeIf { it.startsWith("http") },
            posterUrl = (info.asString("movie_image") ?: info.asString("cover_big"))
                ?.takeIf { it.startsWith("http") },
            trailerUrl = trailerUrl,
            director = info.asString("director"),
            cast = info.asString("cast") ?: info.asString("actors"),
        )
    }

    /**
     * Resumable non-episode items of the active playlist paired with their channel,
     * at most [limit].
     */
    fun observeContinueWatching(limit: Int): Flow<List<Pair<Channel, WatchProgress>>> =
        playlistRepo.observePlaylists().flatMapLatest { playlist ->
            if (playlist == null) {
                // With no active playlist an empty list is emitted once. flatMapLatest cancels the
                // previous playlist's stream on every switch.
                flowOf(emptyList<Pair<Channel, WatchProgress>>())
            } else {
                // take(limit) runs before the channel lookup, so rows whose channel is gone shrink
                // the result below the limit instead of being replaced.
                progressDao.observePlaylistProgress(playlist.id).map { list ->
                    list.filter { entity ->
                        !entity.uid.contains(":ep:") &&
                            entity.durationMs > 0L &&
                            entity.positionMs >= MIN_RESUME_MS &&
                            entity.positionMs < entity.durationMs * FINISHED_FRACTION
                    }
                        .sortedByDescending { it.updatedAtSec }
                        .take(limit)
                        .mapNotNull { entity ->
                            channelDao.getByUid(entity.uid)?.toChannel()?.let { ch ->
                                ch to entity.toWatchProgress()
                            }
                        }
                }
            }
        }

    /**
     * Episode progress of the active playlist, one entry per series, at most [limit].
     */
    fun observeRecentProgress(limit: Int): Flow<List<Pair<Channel, WatchProgress>>> =
        playlistRepo.observePlaylists().flatMapLatest { playlist ->
            if (playlist == null) {
                flowOf(emptyList<Pair<Channel, WatchProgress>>())
            } else {
                val progress = progressDao.observePlaylistProgress(playlist.id)
                // The collector emits into this builder, producing one list per DAO emission.
                flow<List<Pair<Channel, WatchProgress>>> {
                    progress.collect(ResumeItemsCollector(this, limit, this@ContentRepository))
                }
            }
        }

    /** The channels of [observeContinueWatching]: the active playlist's movies watched lately. */
    fun getRecentMovies(limit: Int): Flow<List<Channel>> =
        observeContinueWatching(limit).map { pairs -> pairs.map { it.first } }

    /**
     * Other movies of [movieId]'s category in [playlistId], at most [SIMILAR_LIMIT]; empty when the
     * movie or its category is unknown.
     */
    fun observeSimilarMovies(playlistId: Long, movieId: String): Flow<List<Channel>> = flow {
        val category = channelDao.getByUid("$playlistId:vod:$movieId")?.categoryName
        emit(
            if (category == null) emptyList()
            else channelDao.getByPlaylistCategory(playlistId, "VOD", category, SIMILAR_LIMIT + 1)
                .filter { it.streamId != movieId }.take(SIMILAR_LIMIT).map { it.toChannel() }
        )
    }

    /**
     * Watched fraction per uid for the active playlist; empty when no playlist is active.
     */
    fun observeAllProgressFractions(): Flow<Map<String, Float>> =
        playlistRepo.observePlaylists().flatMapLatest { playlist ->
            if (playlist == null) {
                flowOf(emptyMap<String, Float>())
            } else {
                val progress = progressDao.observePlaylistProgress(playlist.id)
                // Changes to progress rows that leave every fraction the same, such as updates
                // below MIN_RESUME_MS, are not re-emitted.
                flow<Map<String, Float>> { progress.collect(ProgressFractionMapCollector(this)) }
                    .distinctUntilChanged()
            }
        }
}
