/*
 * Reads and refreshes a playlist's programme guide. Reads go straight to the programme DAO and are
 * mapped to Program. refresh downloads XMLTV from the given URL, then from the fallback list, and
 * streams it through EpgXmlHandler with a resolver that accepts only the playlist's live EPG ids;
 * it then swaps the stored guide inside one transaction. The refreshing flag lets only one refresh
 * run at a time per repository, and parseListings with decodeBase64 turns a JSON listings payload
 * with Base64 text into sorted programmes.
 */
package com.telvivik.player.data.repository

import app.common.toProgram
import app.repository.NowPlayingSource
import app.model.Program
import android.util.Base64
import com.telvivik.player.data.epg.EpgSourceManager
import com.telvivik.player.data.epg.EpgTextSanitizer
import com.telvivik.player.data.epg.EpgXmlHandler
import com.telvivik.player.data.local.TelviVikDatabase
import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.ProgramDao
import com.telvivik.player.data.local.entity.ProgramEntity
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class EpgRepository(
    internal val epgDao: ProgramDao,
    internal val channelDao: ChannelDao,
    internal val okHttp: OkHttpClient,
    internal val db: TelviVikDatabase,
    internal val epgSourceManager: EpgSourceManager,
) : NowPlayingSource {

    override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long): List<Program> {
        val limit = 50
        return epgDao.getUpcomingPrograms(channelId, type, from, limit).map { it.toProgram() }
    }

    /**
     * Grouping by each Program's channelId keeps every channel's programmes in the order the range
     * query returned them.
     */
    suspend fun getProgramsByChannel(wStart: Long, wDur: Long, limit: Long): Map<String, List<Program>> =
        epgDao.getProgramsInRange(wStart, wDur, limit).map { it.toProgram() }.groupBy { it.channelId }

    override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? =
        epgDao.getCurrentProgram(channelId, type, now)?.toProgram()

    override suspend fun refreshEpg(playlistId: Long, epgUrl: String) = withContext(Dispatchers.IO) { runEpgRefresh(playlistId, epgUrl) }

    /** Downloads the guide from [epgUrl], falling back to public sources, and stores it in batches. */
    suspend fun refresh(playlistId: Long, epgUrl: String) {
        withContext(Dispatchers.IO) {
            // A call made while another refresh is running returns at once, without waiting and
            // without refreshing.
            if (!refreshing.compareAndSet(false, true)) return@withContext
            try {
                val programs = ArrayList<Program>()
                // A programme is kept when its XMLTV channel id is the EPG id of one of the playlist's live channels.
                val epgIds = channelDao.liveStreamChannelsRaw(playlistId).mapNotNullTo(HashSet()) { it.epgChannelId }
                // The playlist URL is tried first. The loop stops at the first source whose parse
                // finishes without throwing while at least one programme has been collected.
                // Network and parse errors are caught by runCatching, and a non-successful
                // response simply yields nothing, so in either case the next source is tried.
                for (url in listOf(epgUrl) + fallbackEpgUrls) {
                    val parsed = runCatching {
                        fetchAndParse(url, { id, _ -> id.takeIf { it in epgIds } }, { programs.add(it) })
                    }
                    if (parsed.isSuccess && programs.isNotEmpty()) break
                }
                // Stores in chunks of BATCH_SIZE, so 7000 programs become inserts of 3000, 3000
                // and 1000. If nothing was parsed, nothing is inserted and the old guide stays;
                // otherwise the playlist's old programmes are replaced, not added to.
                if (programs.isNotEmpty()) db.runInTransaction(Runnable {
                    writePrograms(playlistId, programs.map { ProgramEntity(0, playlistId, it.channelId, it.title, it.description, it.startEpochSec, it.stopEpochSec) })
                })
            } finally {
                // Cleared in finally so that a failed or cancelled refresh does not block later
                // ones.
                refreshing.set(false)
            }
        }
    }

    /** Streams an XMLTV document (optionally gzipped) from [url] through the SAX handler. */
    internal fun fetchAndParse(
        body: String,
        nameResolver: (String, String?) -> String?,
        programSink: (Program) -> Unit,
    ) {
        val request = Request.Builder().url(body).build()
        okHttp.newCall(request).execute().use { response ->
            val responseBody = response.body
            if (!response.isSuccessful || responseBody == null) return
            // Gzip is chosen by the URL ending in .gz, in any letter case, not by the response
            // headers.
            val stream: InputStream = if (body.endsWith(".gz", ignoreCase = true)) {
                GZIPInputStream(responseBody.byteStream())
            } else {
                responseBody.byteStream()
            }
            stream.use {
                val handler = EpgXmlHandler(nameResolver, programSink)
                val factory = SAXParserFactory.newInstance()
                factory.isNamespaceAware = false
                // With both features off the parser does not resolve external entities, so a guide
                // document cannot make it read other files or URLs.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                factory.newSAXParser().parse(it, handler)
            }
        }
    }

    internal fun parseListings(json: String, channelKey: String): List<Program> {
        // A payload without an epg_listings array gives an empty list; entries that are not
        // objects, or that lack a numeric start or stop, are skipped.
        val listings = JSONObject(json).optJSONArray("epg_listings") ?: return emptyList()
        val programs = ArrayList<Program>(listings.length())
        for (i in 0 until listings.length()) {
            val item = listings.optJSONObject(i) ?: continue
            val start = item.optString("start_timestamp").toLongOrNull() ?: continue
            val stop = item.optString("stop_timestamp").toLongOrNull() ?: continue
            // Zero-length or reversed spans are dropped: start 100 with stop 100 is skipped, while
            // stop 160 is kept.
            if (stop <= start) continue
            // A title that sanitizes to null gets a fixed placeholder, so every returned programme
            // has a title.
            val title = EpgTextSanitizer.cleanTitle(decodeBase64(item.optString("title"))) ?: "\u2014"
            val description = EpgTextSanitizer.cleanDescription(decodeBase64(item.optString("description")))
            programs.add(Program(channelKey, start, stop, title, description))
        }
        // Sorting by start puts listings that arrive out of order, say 300 then 100, back as 100
        // then 300.
        return programs.sortedBy { it.startEpochSec }
    }

    /** Title and description in the listings are Base64-encoded; undecodable text becomes empty. */
    private fun decodeBase64(value: String?): String {
        if (value == null || value.isBlank()) return ""
        return runCatching {
            String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8).trim()
        }.getOrDefault("")
    }

    companion object {
        private const val TAG = "EpgRefresh"
        private val JUNK = Regex(
            "\\b(hd|fhd|uhd|sd|4k|8k|h265|hevc|raw|vip|backup|alt|feed|fps50|fps60)\\b"
        )
        private const val STALE_LIVE_THRESHOLD = 10
        private const val BATCH_SIZE = 3000
        /**
         * Declared as a getter, so the system property is read again on each access and can be
         * changed at runtime.
         */
        internal val fallbackEpgUrls get() = listOf(
            System.getProperty("telvivik.epgfallback.url", "https://epg.pw/xmltv/epg_lite.xml.gz")
        )

        private val normalizer = ChannelNameNormalizer()

        /** A channel name reduced for matching: no leading country tag, lower-case letters and digits only. */
        fun normalize(name: String): String = normalizer.normalize(name)
    }

    /** Replaces the playlist's stored programmes with [programs], in batches of BATCH_SIZE; runs inside the caller's transaction. */
    internal fun writePrograms(playlistId: Long, programs: List<ProgramEntity>) {
        // Because the caller wraps this in runInTransaction, an exception in any insert batch
        // rolls back the delete as well.
        epgDao.deleteByPlaylist(playlistId)
        for (batch in programs.chunked(BATCH_SIZE)) epgDao.insertPrograms(batch)
    }

    /**
     * Guards refresh only; it is taken with compareAndSet and always cleared in refresh's finally
     * block.
     */
    internal val refreshing = AtomicBoolean(false)
    @Volatile private var lastStaleAttemptSec = 0L
}
