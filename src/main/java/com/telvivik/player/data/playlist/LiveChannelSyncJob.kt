/*
 * Downloads the live stream list, decodes it as a lazy JSON sequence, and writes ChannelEntity
 * rows to the channel DAO in batches of 1000. The onCount callback gets the running total after
 * each full batch and once more at the end, and the method returns that same total.
 */
package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.local.dao.ChannelDaoImpl
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.remote.xtream.XtreamLiveStream
import kotlinx.serialization.json.decodeToSequence
import okhttp3.Request

internal class LiveChannelSyncJob(
    private val importer: PlaylistImporter,
    private val urls: EpgUrlBuilder,
    private val onCount: (Int) -> Unit,
    private val pid: Long,
    private val liveCatNames: Map<String, String>,
) {
    suspend fun run(): Int {
        val req = Request.Builder().url(urls.buildUrl("get_live_streams")).build()
        return importer.okHttp.newCall(req).execute().use { resp ->
            val body = resp.body ?: return@use 0
            // A missing body or a non-success status returns 0 without writing anything or calling
            // onCount.
            if (!resp.isSuccessful) return@use 0
            val batch = ArrayList<ChannelEntity>(1000)
            val buffered = body.byteStream().buffered()
            var count = 0
            buffered.use { ins ->
                // Streams are decoded lazily while the input is still open.
                val liveStreams = importer.json.decodeToSequence(ins, XtreamLiveStream.serializer())
                liveStreams.forEachIndexed { index, ls ->
                    val sid = ls.streamId?.toString() ?: return@forEachIndexed
                    batch.add(
                        ChannelEntity(
                            id               = "$pid:$sid",
                            playlistId       = pid,
                            xtreamStreamId   = sid,
                            channelNumber    = ls.num ?: (index + 1),
                            name             = ls.name ?: "Channel ${index + 1}",
                            epgChannelId     = ls.epgChannelId,
                            streamUrl        = urls.buildStreamUrl(sid, "ts"),
                            categoryId       = ls.categoryId,
                            categoryName     = ls.categoryId?.let(liveCatNames::get),
                            logoUrl          = ls.streamIcon?.takeIf { it.isNotBlank() },
                            sortIndex        = index,
                            contentType      = "LIVE",
                        )
                    )
                    count++
                    if (batch.size >= 1000) {
                        // A copy is passed because batch is cleared right after, so with 2500
                        // streams the inserts are 1000, 1000 and 500, and onCount sees 1000, 2000
                        // and 2500.
                        importer.channelDao.insertAll(batch.toList())
                        batch.clear()
                        onCount(count)
                    }
                }
            }
            if (batch.isNotEmpty()) importer.channelDao.insertAll(batch)
            onCount(count)
            count
        }
    }
}
