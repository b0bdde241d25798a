/*
 * Refreshes the stored programme guide for one playlist by parsing the playlist's own guide URL,
 * then user XMLTV sources, then possibly fallback URLs, all into one in-memory list that is
 * written once at the end. Channel rows are indexed by guide id and by normalized name. Each
 * source gets a fresh ChannelNameResolver and ProgramRangeCollector built over the same maps, time
 * window, list and matchedNames set, so matches from earlier sources count toward the fallback
 * threshold. The refreshing flag keeps overlapping calls out, and the finally block always clears
 * it.
 */
package com.telvivik.player.data.repository

import android.util.Log
import app.model.Program
import com.telvivik.player.data.local.entity.ProgramEntity

internal suspend fun EpgRepository.runEpgRefresh(playlistId: Long, epgUrl: String) {
    // A second call made while a refresh runs returns at once; it neither waits nor queues.
    if (!refreshing.compareAndSet(false, true)) return
    try {
        val nowSec = System.currentTimeMillis() / 1000L
        // Range from one hour back to 14 hours ahead.
        val endSec = nowSec + 50_400L
        // Example: nowSec 1,000,000 gives startSec 996,400 and endSec 1,050,400.
        val startSec = nowSec - 3_600L

        val channels = try { channelDao.liveStreamChannelsRaw(playlistId) } catch (_: Throwable) { emptyList() }
        if (channels.isNotEmpty()) {
            val epgIdToName = HashMap<String, String>()
            val normalizedNameToName = HashMap<String, String>()
            for (ch in channels) {
                // A channel without a usable guide id is keyed by its streamId, so both maps
                // resolve to the same display key for that channel.
                val displayName = ch.epgChannelId?.takeIf { !it.isBlank() } ?: ch.streamId
                ch.epgChannelId?.takeIf { !it.isBlank() }?.let { epgIdToName.put(it, displayName) }
                val norm = EpgRepository.normalize(ch.name)
                // putIfAbsent keeps the first channel seen for each normalized name, and later
                // duplicates are ignored.
                if (norm.isNotEmpty()) normalizedNameToName.putIfAbsent(norm, displayName)
            }

            val allPrograms = ArrayList<ProgramEntity>(64_000)
            val matchedNames = HashSet<String>()

            // Primary playlist EPG.
            if (!epgUrl.isBlank()) {
                runCatching {
                    fetchAndParse(
                        body = epgUrl,
                        nameResolver = ChannelNameResolver(epgIdToName, normalizedNameToName, false, matchedNames),
                        programSink = ProgramRangeCollector(startSec, endSec, allPrograms, playlistId, nowSec, matchedNames)
                    )
                }.onFailure { e -> Log.e("EpgRefresh", "source failed: $epgUrl", e) }
            }

            // User XMLTV sources; each source runs independently.
            val userSourceIds = try { epgSourceManager.loadXmltvSourceIds() } catch (_: Throwable) { emptyList() }
            for (id in userSourceIds) {
                runCatching {
                    fetchAndParse(
                        body = id,
                        nameResolver = ChannelNameResolver(epgIdToName, normalizedNameToName, true, matchedNames),
                        programSink = ProgramRangeCollector(startSec, endSec, allPrograms, playlistId, nowSec, matchedNames)
                    )
                }.onFailure { e -> Log.e("EpgRefresh", "source failed: $id", e) }
            }

            // Fallbacks only when fewer than 100 channels matched so far.
            if (matchedNames.size < 100) {
                for (url in EpgRepository.fallbackEpgUrls) {
                    runCatching {
                        fetchAndParse(
                            body = url,
                            nameResolver = ChannelNameResolver(epgIdToName, normalizedNameToName, true, matchedNames),
                            programSink = ProgramRangeCollector(startSec, endSec, allPrograms, playlistId, nowSec, matchedNames)
                        )
                    }.onFailure { e -> Log.e("EpgRefresh", "source failed: $url", e) }
                }
            }

            // writePrograms is only called when at least one program was collected, so a run in
            // which every source failed writes nothing.
            if (allPrograms.isNotEmpty()) {
                db.runInTransaction {
                    writePrograms(playlistId, allPrograms)
                }
            }
        }
    } finally {
        refreshing.set(false)
    }
}
