/*
 * Queues per-entry metadata lookups and runs them one at a time on a background worker, storing
 * each outcome as a row in a Room-backed cache. enqueue checks the cached row's status and age,
 * then records the uid in a dedupe set and a FIFO deque under one mutex, and signals a conflated
 * channel. drainQueue pops requests, runs enrichEntry, frees the uid and pauses before the next
 * one. enrichEntry searches, fetches details and credits through withRetry, and writes an OK,
 * NOT_FOUND or FAILED row that readers receive as a uid-keyed map. fetchStillFrameUrl fills in a
 * missing backdrop on demand, and enrichmentEnabled is read by enqueue, the worker and
 * fetchStillFrameUrl.
 */
package com.telvivik.player.data.metadata

import android.util.Log
import com.telvivik.player.data.local.dao.MovieMetadataRoomDao
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException as HttpStatusException

class MovieMetadataEnricher(
    private val api: ImdbApi,
    internal val dao: MovieMetadataRoomDao,
    settings: SettingsRepository,
) {
    /**
     * SupervisorJob keeps one failing launch from cancelling the drain loop or other pending
     * enqueues.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Only touched under lock, together with queued, so the deque and the set stay in step.
     */
    internal val queue = ArrayDeque<FetchRequest>()
    /**
     * Holds uids that are waiting or being processed; a uid leaves only after its request
     * finishes, so repeat enqueues are dropped until then.
     */
    internal val queued = HashSet<String>()
    internal val lock = Mutex()
    /**
     * CONFLATED collapses many sends into one pending wake, which is enough because the worker
     * empties the deque before waiting again.
     */
    internal val wake = Channel<Unit>(Channel.CONFLATED)
    /**
     * Volatile because it is read from several coroutines without taking the mutex.
     */
    @Volatile var enrichmentEnabled = true

    init {
        scope.launch { drainQueue() }
        scope.launch { settings.settingsFlow.collect(StateCollector(this@MovieMetadataEnricher)) }
    }

    /**
     * An empty id list yields one empty map without querying; distinctUntilChanged drops identical
     * re-emissions.
     */
    fun observeByIds(uids: List<String>) =
        if (uids.isEmpty()) flowOf(emptyMap())
        else (dao.findByUids(uids) as kotlinx.coroutines.flow.Flow<List<MovieMetadataEntity>>).map { rows -> rows.associateBy { it.uid } }.distinctUntilChanged()

    /**
     * Enqueue a background enrichment fetch keyed by the entry's [uid], using
     * [rawName] only to derive the search title.
     */
    fun enqueue(uid: String, rawName: String, force: Boolean = false) {
        if (!enrichmentEnabled) return
        scope.launch {
            // Skip if we have fresh data and not forcing
            if (!force) {
                val existing = dao.findByUid(uid) as MovieMetadataEntity?
                if (existing != null) {
                    // Age in seconds, e.g. an OK row fetched 10 days ago is 864000 < 2592000 and
                    // is skipped, while a FAILED row 2 hours old is 7200 ≥ 3600 and is queued
                    // again; other statuses always requeue.
                    val ageSec = System.currentTimeMillis() / 1000 - existing.fetchedAtSec
                    when (existing.status) {
                        "OK" -> if (ageSec < REFRESH_OK_SEC) return@launch
                        "NOT_FOUND" -> if (ageSec < RETRY_NOT_FOUND_SEC) return@launch
                        "FAILED" -> if (ageSec < RETRY_FAILED_SEC) return@launch
                    }
                }
            }

            lock.withLock {
                // return@launch ends the coroutine, so a duplicate sends no wake.
                if (queued.contains(uid)) return@launch
                queued.add(uid)
                queue.addLast(FetchRequest(rawName, uid))
            }
            // trySend on a conflated channel never suspends.
            wake.trySend(Unit)
        }
    }

    suspend fun fetchStillFrameUrl(uid: String): String? {
        if (!enrichmentEnabled) return null
        val cached = dao.findByUid(uid) as MovieMetadataEntity? ?: return null
        if (!cached.backdropUrl.isNullOrBlank()) return cached.backdropUrl
        val titleId = cached.imdbId ?: return null
        // Any failure or null image list returns null and stores nothing.
        val images = runCatching { api.fetchImages(titleId, 12).images }.getOrNull() ?: return null
        // Keeps landscape still frames with a URL and takes the widest, e.g. 1920x1080 beats
        // 1280x720; a missing size counts as 0, so 0 > 0 excludes it.
        val spritesheet = images
            .filter {
                it.type == "still_frame" &&
                    (it.width ?: 0) > (it.height ?: 0) &&
                    !it.url.isNullOrBlank()
            }
            .maxByOrNull { it.width ?: 0 }
            ?.url
            ?: return null
        dao.upsert(cached.copy(backdropUrl = spritesheet))
        return spritesheet
    }

    private suspend fun drainQueue() {
        while (true) {
            // When the deque is empty the loop waits for a wake and then rechecks it.
            val req = lock.withLock {
                if (queue.isEmpty()) null else queue.removeFirst()
            } ?: run { wake.receive(); continue }

            // While disabled, requests are discarded but their uid is freed so later enqueues
            // work.
            if (!enrichmentEnabled) {
                lock.withLock { queued.remove(req.uid) }
                continue
            }

            // Exceptions escaping enrichEntry, such as a failed DAO write, are logged and the loop
            // keeps running.
            runCatching { enrichEntry(req) }.onFailure {
                Log.w(TAG, "enrich ${req.uid} failed", it)
            }

            lock.withLock { queued.remove(req.uid) }
            // Spacing applies between entries, not between the several API calls made inside one
            // entry.
            delay(MIN_CALL_SPACING_MS)
        }
    }

    private suspend fun enrichEntry(req: FetchRequest) {
        val now = System.currentTimeMillis() / 1000
        val cleaned = TitleParser.parse(req.rawName)

        // A uid containing ":series:" selects series matching; a search that still fails after
        // retries stores FAILED, eligible again after an hour.
        val searchHit = runCatching { searchTitle(cleaned, isSeries = req.uid.contains(":series:")) }
            .getOrElse {
                dao.upsert(MovieMetadataEntity(req.uid, "FAILED", now))
                return
            }

        if (searchHit?.id == null) {
            dao.upsert(MovieMetadataEntity(req.uid, "NOT_FOUND", now))
            return
        }

        // If the detail fetch fails, the search hit itself supplies the fields.
        val detail = runCatching {
            withRetry { api.fetchTitle(searchHit.id) }
        }.getOrDefault(searchHit)

        val credits = runCatching {
            withRetry { api.fetchCredits(searchHit.id) }
        }.getOrNull()?.credits

        // For each role the credits list wins when non-empty; otherwise the matching detail field
        // is used.
        val split = credits?.let { CreditMapper.splitCredits(it) }
        val directors = if (split?.directors?.isNotEmpty() == true)
            split.directors else CreditMapper.toPersons(detail.directors)
        val writers = if (split?.writers?.isNotEmpty() == true)
            split.writers else CreditMapper.toPersons(detail.writers)
        val cast = if (split?.cast?.isNotEmpty() == true)
            split.cast else CreditMapper.toPersons(detail.stars)

        // Each OK write clears backdropUrl, so fetchStillFrameUrl looks it up again afterwards.
        dao.upsert(
            MovieMetadataEntity(
                uid = req.uid,
                status = "OK",
                fetchedAtSec = now,
                imdbId = detail.id,
                title = detail.primaryTitle ?: detail.originalTitle,
                year = detail.startYear,
                runtimeSec = detail.runtimeSeconds,
                rating = detail.rating?.aggregateRating,
                voteCount = detail.rating?.voteCount,
                genres = joinNonBlank(detail.genres),
                plot = detail.plot,
                posterUrl = detail.primaryImage?.url,
                backdropUrl = null,
                directors = CreditMapper.formatPersons(directors),
                writers = CreditMapper.formatPersons(writers),
                castNames = CreditMapper.formatPersons(cast),
                countries = joinNonBlank(detail.originCountries.mapNotNull { it.name }),
                languages = joinNonBlank(detail.spokenLanguages.mapNotNull { it.name }),
            ),
        )
    }

    /**
     * A 429 waits 4, 8, 12 s, other 4xx codes are rethrown at once, and other HTTP or general
     * errors wait 1, 2, 3 s. The wait also runs after the last attempt, before the final error is
     * thrown.
     */
    private suspend fun <T> withRetry(block: suspend () -> T): T {
        var lastErr: Exception? = null
        for (attempt in 0 until MAX_ATTEMPTS) {
            try {
                return block()
            } catch (e: HttpStatusException) {
                lastErr = e
                if (e.code() == 429) {
                    delay(RATE_LIMIT_BACKOFF_MS * (attempt + 1))
                } else if (e.code() in 400..499) {
                    throw e
                } else {
                    delay(BACKOFF_MS * (attempt + 1))
                }
            } catch (e: Exception) {
                lastErr = e
                delay(BACKOFF_MS * (attempt + 1))
            }
        }
        throw lastErr ?: IllegalStateException("retry failed")
    }

    private suspend fun searchTitle(
        cleaned: CleanedTitle,
        isSeries: Boolean,
    ): ImdbTitle? {
        // A year of 1999 makes the query the cleaned title followed by " 1999".
        val query = buildString {
            append(cleaned.title)
            if (cleaned.year != null) append(" ").append(cleaned.year)
        }
        val first = withRetry {
            api.searchTitles(query)
        }.titles

        val best = TitleMatcher.findBestMatch(first, cleaned.title, cleaned.year, isSeries)
        if (best != null) return best

        // The fallback runs only when a year was in the query; it searches by title alone but
        // still passes the year to the matcher.
        if (cleaned.year == null) return null

        val fallback = withRetry {
            api.searchTitles(cleaned.title)
        }.titles
        return TitleMatcher.findBestMatch(fallback, cleaned.title, cleaned.year, isSeries)
    }

    companion object {
        private const val TAG = "MovieMetadata"
        private const val MAX_ATTEMPTS = 3
        private const val BACKOFF_MS = 1000L
        private const val RATE_LIMIT_BACKOFF_MS = 4000L
        private const val MIN_CALL_SPACING_MS = 300L
        private const val SEP = "|"
        /**
         * 30 days is 2592000 s and 7 days is 604800 s.
         */
        private const val REFRESH_OK_SEC = 30 * 24 * 3600L
        private const val RETRY_NOT_FOUND_SEC = 7 * 24 * 3600L
        private const val RETRY_FAILED_SEC = 3600L

        /**
         * Returns null rather than an empty string when no non-blank items remain; splitNonBlank
         * reverses the join.
         */
        private fun joinNonBlank(list: List<String>): String? =
            list.filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.joinToString(SEP)

        internal fun splitNonBlank(s: String?): List<String> =
            s?.split(SEP)?.filter { it.isNotBlank() } ?: emptyList()
    }

    /**
     * uid is the dedupe key, and rawName is used only to derive the search title.
     */
    internal data class FetchRequest(val rawName: String, val uid: String)
}
