/*
 * Imports a playlist into the local channel and category tables, either by downloading and parsing
 * an M3U file or by logging into an Xtream server and fetching its catalogue. importPlaylist sends
 * stored Xtream playlists, and M3U URLs that parse as Xtream links, to authenticateAndSync.
 * Otherwise it parses the M3U text, deletes the playlist's rows and writes new ones. The Xtream
 * path stores live content before returning, then starts guide and VOD/Series work on a background
 * scope. That work is tracked in bgJobs under "<playlistId>/<suffix>" keys, and a new run cancels
 * and awaits the previous job for the same key. Favourite, hidden and locked markings are
 * snapshotted in a FavoritesSync before each delete and replayed after the new rows are written,
 * while progress goes to the shared PlaylistState.
 */
package com.telvivik.player.data.playlist

import android.util.Log
import app.model.AccountProblemResult
import app.model.AccountStatus
import app.model.ErrorResult
import app.model.ImportState
import app.model.LoginResult
import app.model.Playlist
import app.model.PlaylistSource
import app.model.SuccessResult
import com.telvivik.player.data.local.dao.CategoryDao
import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.PlaylistDao
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.entity.ChannelEntity
import app.repository.NowPlayingSource
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import com.telvivik.player.data.remote.xtream.XtreamApiService
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ProviderService
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.remote.xtream.XtreamAccountChecker

/**
 * Collaborators are passed in. FavoritesSync and PlaylistUrlRefreshJob are each handed this
 * instance.
 */
class PlaylistImporter(
    internal val okHttp: OkHttpClient,
    internal val xtreamFactory: ServiceFactory,
    internal val json: Json,
    internal val channelDao: ChannelDao,
    internal val categoryDao: CategoryDao,
    private val playlistDao: PlaylistDao,
    internal val epgRepository: NowPlayingSource,
    internal val progress: PlaylistState
) {
    companion object {
        private const val TAG = "PlaylistImporter"
        /**
         * Row lists are split into batches of this size, one upsertAll call per batch.
         */
        private const val CHUNK = 1000
        // Kept under SQLite's 999 bind-variable limit.
        private const val SQL_VARS = 900
    }

    // Tracks background coroutines per playlist+suffix so we don't
    // spawn multiple in-flight fetches for the same VOD/SERIES categories.
    private val bgScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Keys seen in this class are "<id>/epg", "<id>/fill", "<id>/VOD" and "<id>/SERIES". Jobs
     * launched here remove their own key in a finally block.
     */
    internal val bgJobs = ConcurrentHashMap<String, Job>()

    private fun reportParsingProgress(total: Int) {
        // Sets PARSING together with a running count of stored channels, so the UI can show how
        // far the import has got.
        progress.setState(ImportState.PARSING, total)
    }

    // ── Main entry point ──────────────────────────────────────────────────────
    suspend fun importPlaylist(playlist: Playlist): LoginResult {
        // A stored Xtream playlist (server URL plus credentials) logs in; only M3U URLs are downloaded.
        if (playlist.type == PlaylistSource.XTREAM) return authenticateAndSync(playlist)
        // Try to detect Xtream Codes URL
        val xtreamFromUrl = XtreamApiService.parseXtreamUrl(playlist.url)
        // A non-null result is a (url, username, password) triple. Null means the link is treated
        // as a plain M3U URL.
        if (xtreamFromUrl != null) {
            val (url, username, password) = xtreamFromUrl
            val result = authenticateAndSync(
                playlist.copy(
                    type = PlaylistSource.XTREAM,
                    url = url,
                    username = username,
                    password = password
                )
            )
            // Only these two results count as a confirmed Xtream server. An ErrorResult falls
            // through and downloads the original URL as M3U instead.
            if (result is SuccessResult || result is AccountProblemResult) {
                // Persist credentials back to DB so subsequent syncs use the correct type
                playlistDao.getById(playlist.id)?.let { entity ->
                    playlistDao.update(entity.copy(
                        type = "XTREAM",
                        url = url,
                        username = username,
                        password = password
                    ))
                }
                return result
            }
            // Fall through to M3U parse on failure
        }

        // Standard M3U / M3U Plus import
        progress.setState(ImportState.DOWNLOADING)
        val request = Request.Builder().url(playlist.url).build()
        // Call.execute is synchronous and use closes the response. A non-2xx status or a null body
        // ends the whole import with an ErrorResult before anything is deleted.
        val body = okHttp.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return ErrorResult("Could not download playlist")
            response.body?.string()
        } ?: return ErrorResult("Could not download playlist")

        val m3u = M3uParser.parse(body)
        reportParsingProgress(m3u.channels.size)

        // This check runs before the snapshot and the deletes, so an empty or unparseable file
        // leaves the existing rows in place.
        if (m3u.channels.isEmpty()) return ErrorResult("Playlist is empty or invalid")

        // ── Snapshot existing favorites/lock states before wiping ────────────
        val sync = collectStaleEntries(playlist.id, null)

        // Targeted per-playlist delete
        channelDao.deleteByPlaylist(playlist.id)
        // Channels and categories of every kind for this playlist are removed, matching the
        // all-kinds snapshot taken just above.
        categoryDao.deleteByPlaylist(playlist.id)

        // The uid combines playlist id and M3U id. For example, playlist 7 with entry id "abc"
        // gives "7:abc". The snapshot above records channels by this uid.
        val allChannels = m3u.channels.map {
            ChannelEntity(
                uid             = "${playlist.id}:${it.id}",
                playlistId      = playlist.id,
                streamId              = it.id,
                number          = it.number,
                name            = it.name,
                logoUrl         = it.logoUrl,
                streamUrl       = it.streamUrl,
                categoryId         = it.categoryId,
                categoryName       = it.categoryName,
                epgChannelId    = it.epgChannelId,
                isFavorite      = it.isFavorite,
                isHidden        = it.isHidden,
                sortIndex       = it.sortIndex,
                kind     = "LIVE"
            )
        }
        // Chunk inserts to stay within SQLite parameter limits
        allChannels.chunked(CHUNK).forEach { channelDao.upsertAll(it) }
        // Categories go in a single call without chunking, while channels are chunked.
        categoryDao.upsertCategories(
            m3u.categories.map {
                CategoryEntity(
                    playlistId = playlist.id,
                    id         = it.id,
                    name       = it.name,
                    channelCount = it.channelCount,
                    isLocked     = it.isLocked,
                    kind  = "LIVE"
                )
            }
        )

        // Called only after the new channel and category rows exist.
        sync.syncPreferences(playlist.id)
        // The timestamp is written only on the success path.
        updateLastSynced(playlist.id)

        // Background: load programme list from XMLTV URL if provided
        val epgUrl = playlist.epgUrl
        // A guide refresh starts only when an XMLTV URL is set. Null or blank skips it.
        if (!epgUrl.isNullOrBlank()) {
            val epgJobKey = "${playlist.id}/epg"
            // Cancel then join, so the previous refresh for this playlist has stopped before the
            // replacement is launched under the same key.
            bgJobs.remove(epgJobKey)?.let { old -> old.cancel(); old.join() }
            bgJobs[epgJobKey] = bgScope.launch {
                try {
                    // runCatching swallows any failure of refreshEpg. The finally block drops the
                    // key whether the job completes, fails or is cancelled.
                    runCatching {
                        epgRepository.refreshEpg(playlist.id, epgUrl)
                    }
                } finally {
                    bgJobs.remove(epgJobKey)
                }
            }
        }

        // The account is null because an M3U source carries no account information.
        return SuccessResult(channelCount = m3u.channels.size, categoryCount = m3u.categories.size, null)
    }

    // ── Xtream Codes authentication + phased Live sync ────────────────────────
    // Phase 1 (awaited): account info + live categories + live streams.
    // Phase 2 (background): VOD and Series categories/channels are fetched in the background.
    suspend fun authenticateAndSync(playlist: Playlist): LoginResult {
        // Missing credentials become empty strings and are still sent to authenticate.
        val username = playlist.username ?: ""
        val password = playlist.password ?: ""

        val client = xtreamFactory.createService(playlist.url)
        val playlistId = playlist.id
        val authResult = client.authenticate(username, password)
        val userInfo = authResult.userInfo

        // Converts milliseconds to whole seconds. For example, 5_999 ms becomes 5.
        val nowEpochSec = System.currentTimeMillis() / 1000
        val account = XtreamAccountChecker.checkAccount(userInfo, nowEpochSec)
        // Any status other than ACTIVE returns before anything is deleted or written.
        if (account.status != AccountStatus.ACTIVE) {
            return AccountProblemResult(account)
        }

        // DOWNLOADING is set and immediately replaced by PARSING, since the live import does its
        // own fetching.
        progress.setState(ImportState.DOWNLOADING)
        val epgBuilder = EpgUrlBuilder(playlist.url, username, password)

        // ── Phase 1: Live only ────────────────────────────────────────────────
        progress.setState(ImportState.PARSING)
        // The callback receives the running total after each category, for example 120 and then
        // 250.
        val (liveCount, liveCatCount) = importLiveCategories(
            client, epgBuilder, playlistId, username, password
        ) { stored -> reportParsingProgress(stored) }

        updateLastSynced(playlistId)
        // Reports the final live total once all categories are stored.
        reportParsingProgress(liveCount)

        // The guide follows in the background once the live channels are stored.
        val epgJobKey = "$playlistId/epg"
        bgJobs.remove(epgJobKey)?.let { old -> old.cancel(); old.join() }
        // The job receives its own key and the primary guide URL from the builder.
        bgJobs[epgJobKey] = bgScope.launch { PlaylistUrlRefreshJob(this@PlaylistImporter, epgJobKey, playlist, epgBuilder.primaryUrl()).run() }

        // ── Phase 2: VOD + Series in background ──────────────────────────────
        val bgJobKey = "$playlistId/fill"
        // The combined fill uses its own key, so it does not replace a per-kind job started by
        // scheduleBgFill.
        bgJobs.remove(bgJobKey)?.let { old -> old.cancel(); old.join() }
        // Both flags are raised before the launch and lowered in the finally block, whatever the
        // outcome.
        progress.setUpdating("VOD", true)
        progress.setUpdating("SERIES", true)
        bgJobs[bgJobKey] = bgScope.launch {
            try {
                // VOD and Series run one after the other, so an exception in the VOD import skips
                // the Series import.
                importVodCategories(client, epgBuilder, playlistId, username, password)
                importSeriesCategories(client, epgBuilder, playlistId, username, password)
            } catch (e: Exception) {
                // Exceptions are logged here and not passed to the caller, which has already
                // received its result.
                Log.e(TAG, "Background VOD/Series catalog fill failed", e)
            } finally {
                progress.setUpdating("VOD", false)
                progress.setUpdating("SERIES", false)
                bgJobs.remove(bgJobKey)
            }
        }

        // The counts cover live content only, because VOD and Series are still loading.
        return SuccessResult(channelCount = liveCount, categoryCount = liveCatCount, account)
    }

    /** Single-kind background refresh for VOD or SERIES. */
    fun scheduleBgFill(playlist: Playlist, kindName: String) {
        // The key uses the kind name, for example "7/VOD", which is different from the "7/fill"
        // key of the combined fill.
        val key = "${playlist.id}/$kindName"
        // Unlike the other launch sites, an active job is left running and no new job is started.
        if (bgJobs[key]?.isActive == true) return
        bgJobs[key] = bgScope.launch {
            try {
                val client = xtreamFactory.createService(playlist.url)
                // A missing username or password ends the job quietly, and the finally block still
                // clears the flag and the key.
                val username = playlist.username ?: return@launch
                val password = playlist.password ?: return@launch
                val epgBuilder = EpgUrlBuilder(playlist.url, username, password)
                // Any kind other than "VOD" or "SERIES" imports nothing.
                when (kindName) {
                    "VOD"    -> importVodCategories(client, epgBuilder, playlist.id, username, password)
                    "SERIES" -> importSeriesCategories(client, epgBuilder, playlist.id, username, password)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Background $kindName fill failed", e)
            } finally {
                progress.setUpdating(kindName, false)
                bgJobs.remove(key)
            }
        }
    }

    // ── Snapshot of favorite/hidden channels and locked/favorite categories, taken before deletion ──
    private suspend fun collectStaleEntries(playlistId: Long, contentType: String?): FavoritesSync {
        // Null means all three kinds, which matches importPlaylist's wipe of every kind.
        val types = if (contentType != null) listOf(contentType) else listOf("LIVE", "VOD", "SERIES")
        val uids = ArrayList<String>()
        for (t in types) uids += channelDao.getFavoriteUidsByPlaylistKind(playlistId, t)
        val hidden = ArrayList<String>()
        for (t in types) hidden += channelDao.getHiddenUidsByPlaylistKind(playlistId, t)
        val locked = ArrayList<Pair<String, String>>()
        // Category ids are stored with their kind, so the same id used by LIVE and VOD stays
        // distinct.
        for (t in types) for (id in categoryDao.getLockedCategoryIds(playlistId, t)) locked += t to id
        val favorites = ArrayList<Pair<String, String>>()
        for (t in types) for (id in categoryDao.getFavoriteCategoryIds(playlistId, t)) favorites += t to id
        return FavoritesSync(this, uids, hidden, locked, favorites)
    }

    // ── Scoped helpers ────────────────────────────────────────────────────────

    private suspend fun replaceItemsOfKind(
        playlistId: Long,
        kind: String,
        items: List<CategoryEntity>,
        storeChannels: suspend () -> Int
    ): Int {
        // Snapshot first, then delete channels and categories of this kind only, then write the
        // category rows, then store the channels.
        val sync = collectStaleEntries(playlistId, kind)
        channelDao.deleteByPlaylistAndKind(playlistId, kind)
        categoryDao.deleteByPlaylistAndKind(playlistId, kind)
        categoryDao.upsertCategories(items)

        // The finally block replays preferences even if storeChannels throws, applying them to
        // whatever rows were written before the failure.
        val count = try {
            storeChannels()
        } finally {
            sync.syncPreferences(playlistId)
        }
        return count
    }

    internal suspend fun importVodCategories(client: ProviderService, epgBuilder: EpgUrlBuilder, playlistId: Long, username: String, password: String) {
        val categories = client.getVodCategories(username, password)
        // A null id maps to "" and is skipped in the loop. Duplicate ids keep the last name, so
        // "5"→"A" followed by "5"→"B" leaves "B".
        val categoryNames = categories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
        val vodCategories = categories.mapNotNull { dto ->
            val cid = dto.categoryId ?: return@mapNotNull null
            // DTOs without an id are dropped, and a missing name falls back to the id.
            CategoryEntity(playlistId = playlistId, id = cid, name = dto.categoryName ?: cid, channelCount = 0, kind = "VOD")
        }

        // Categories are stored first; channels follow category by category.
        replaceItemsOfKind(playlistId, "VOD", vodCategories) {
            // Streams are fetched through a new service built from the builder's base URL, not
            // through the client parameter.
            val service = xtreamFactory.createService(epgBuilder.baseUrl)
            var stored = 0
            for ((catId, catName) in categoryNames) {
                if (catId.isEmpty()) continue
                val streams = service.getVodStreams(epgBuilder.username, epgBuilder.password, categoryId = catId)
                val channels = streams.mapNotNull { dto ->
                    val sid = dto.streamId ?: return@mapNotNull null
                    ChannelEntity(
                        uid          = "${playlistId}:vod:$sid",
                        playlistId   = playlistId,
                        streamId           = "$sid",
                        number       = sid,
                        name         = dto.name ?: "Movie $sid",
                        logoUrl      = dto.logoUrl,
                        streamUrl    = epgBuilder.vodUrl("$sid", dto.containerExtension ?: "mp4"),
                        categoryId      = catId,
                        categoryName    = catName,
                        kind  = "VOD"
                    )
                }
                // Each category's channels are written as soon as they are fetched, in CHUNK-sized
                // batches.
                channels.chunked(CHUNK).forEach { chunk -> channelDao.upsertAll(chunk) }
                stored += channels.size
            }
            stored
        }
    }

    // ── Per-screen on-demand import ────────────────────────────────────────────

    suspend fun importLiveCategories(
        client: ProviderService, epgBuilder: EpgUrlBuilder, playlistId: Long, username: String, password: String,
        onCategoryDone: (Int) -> Unit
    ): Pair<Int, Int> {
        val categories = client.getLiveCategories(username, password)
        val categoryNames = categories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
        val items = categories.mapNotNull { dto ->
            val cid = dto.categoryId ?: return@mapNotNull null
            CategoryEntity(playlistId = playlistId, id = cid, name = dto.categoryName ?: cid, channelCount = 0, kind = "LIVE")
        }
        val count = replaceItemsOfKind(
            playlistId = playlistId,
            kind       = "LIVE",
            items      = items,
            storeChannels = {
                val service = xtreamFactory.createService(epgBuilder.baseUrl)
                var stored = 0
                for ((catId, catName) in categoryNames) {
                    if (catId.isEmpty()) continue
                    val streams = service.getLiveStreams(epgBuilder.username, epgBuilder.password, categoryId = catId)
                    // Numbering continues across categories. With 40 already stored, index 0 gets
                    // sortIndex 40 and, if num is null, number 41.
                    val channels = streams.withIndex().mapNotNull { (i, dto) ->
                        val sid = dto.streamId ?: return@mapNotNull null
                        ChannelEntity(
                            uid          = "${playlistId}:$sid",
                            playlistId   = playlistId,
                            streamId           = "$sid",
                            number       = dto.num ?: (stored + i + 1),
                            sortIndex    = stored + i,
                            name         = dto.name ?: "Channel $sid",
                            logoUrl      = dto.logoUrl,
                            streamUrl    = epgBuilder.buildStreamUrl("$sid", "ts"),
                            categoryId      = catId,
                            categoryName    = catName,
                            epgChannelId = dto.epgChannelId,
                            kind  = "LIVE"
                        )
                    }
                    channels.chunked(CHUNK).forEach { chunk -> channelDao.upsertAll(chunk) }
                    // Rewrites the category row with its actual channel count, replacing the 0
                    // written earlier.
                    items.find { it.id == catId }?.let { categoryDao.upsertCategories(listOf(it.copy(channelCount = channels.size))) }
                    stored += channels.size
                    // Reports the cumulative total, not the count for this category.
                    onCategoryDone(stored)
                }
                stored
            }
        )
        // The second value counts every fetched category, including ones with a null id. For
        // example, 10 fetched with one null id returns 10 while 9 are stored.
        return Pair(count, categories.size)
    }

    internal suspend fun importSeriesCategories(client: ProviderService, epgBuilder: EpgUrlBuilder, playlistId: Long, username: String, password: String) {
        val categories = client.getSeriesCategories(username, password)
        val categoryNames = categories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
        val seriesCategories = categories.mapNotNull { dto ->
            val cid = dto.categoryId ?: return@mapNotNull null
            CategoryEntity(playlistId = playlistId, id = cid, name = dto.categoryName ?: cid, channelCount = 0, kind = "SERIES")
        }

        // Categories are stored first; channels follow category by category.
        replaceItemsOfKind(playlistId, "SERIES", seriesCategories) {
            val service = xtreamFactory.createService(epgBuilder.baseUrl)
            var stored = 0
            for ((catId, catName) in categoryNames) {
                if (catId.isEmpty()) continue
                // Series are fetched by category in the same way as streams, and each series
                // becomes one row.
                val series = service.getSeries(epgBuilder.username, epgBuilder.password, categoryId = catId)
                val channels = series.mapNotNull { dto ->
                    val sid = dto.seriesId ?: return@mapNotNull null
                    ChannelEntity(
                        uid          = "${playlistId}:series:$sid",
                        playlistId   = playlistId,
                        streamId           = "$sid",
                        number       = sid,
                        name         = dto.name ?: "Series $sid",
                        logoUrl      = dto.logoUrl,
                        streamUrl    = "xtream://series/${epgBuilder.username}/${epgBuilder.password}/$sid",
                        categoryId      = catId,
                        categoryName    = catName,
                        kind  = "SERIES"
                    )
                }
                channels.chunked(CHUNK).forEach { chunk -> channelDao.upsertAll(chunk) }
                stored += channels.size
            }
            stored
        }
    }

    // ── Update timestamp ──────────────────────────────────────────────────────
    internal suspend fun updateLastSynced(playlistId: Long) {
        // Does nothing if the playlist row no longer exists.
        playlistDao.getById(playlistId)?.let { entity ->
            playlistDao.update(entity.copy(lastUpdatedEpochSec = System.currentTimeMillis() / 1000))
        }
    }

    // ── Cancel in-flight background jobs ──────────────────────────────────────
    suspend fun cancelPlaylistJobs(playlistId: Long) {
        // The trailing slash keeps playlist 1 from matching keys of playlist 12.
        val keys = bgJobs.keys.filter { it.startsWith("$playlistId/") }
        // Keys are removed before cancelling, so the remove in each job's finally block finds
        // nothing. Each job is then cancelled and awaited in turn.
        val toCancel = keys.mapNotNull { bgJobs.remove(it) }
        toCancel.forEach { job -> job.cancel(); job.join() }
    }

}
