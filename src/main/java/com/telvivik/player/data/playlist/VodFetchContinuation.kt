/*
 * Imports movies the same way series are imported: one blocking get_vod_streams request, lazy
 * decoding of each XtreamVodStream, and insertAll calls of at most 1000 VOD entities for playlist
 * pid. Only entries with a streamId are counted and returned, and a missing body or failed status
 * returns 0 with nothing written.
 */
package com.telvivik.player.data.playlist

import com.telvivik.player.data.local.dao.ChannelDaoImpl
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.remote.xtream.XtreamVodStream
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import kotlinx.serialization.json.decodeToSequence
import okhttp3.Request

private suspend fun PlaylistImporter.fetchVod(
    urls: EpgUrlBuilder,
    pid: Long,
    vodCatNames: Map<String, String>,
): Int {
    val resp = okHttp.newCall(Request.Builder().url(urls.apiUrl("get_vod_streams")).build()).execute()
    return resp.use { response ->
        val body = response.body ?: return@fetchVod 0
        if (!response.isSuccessful) return@fetchVod 0
        var count = 0
        val batch = ArrayList<ChannelEntity>(1000)
        body.byteStream().buffered().use { stream ->
            json.decodeToSequence(stream, XtreamVodStream.serializer()).forEachIndexed { i, v ->
                val sid = v.streamId?.toString() ?: return@forEachIndexed
                // A null or blank extension falls back to "mp4". For example, "mkv" stays "mkv",
                // while "" or "  " becomes "mp4". The result is passed to vodUrl.
                val ext = v.containerExtension.orEmpty().ifBlank { "mp4" }
                batch += ChannelEntity(
                    id = "$pid:vod:$sid",
                    playlistId = pid,
                    xtreamStreamId = sid,
                    xtreamNum = v.num,
                    name = v.name ?: "Movie ${i + 1}",
                    logoUrl = v.streamIcon,
                    streamUrl = urls.vodUrl(sid, ext),
                    epgChannelId = v.categoryId,
                    categoryName = v.categoryId?.let { vodCatNames[it] },
                    sortOrder = i,
                    contentType = "VOD"
                )
                count++
                // Write out a full batch and start the next one
                if (batch.size >= 1000) {
                    channelDao.insertAll(batch.toList())
                    batch.clear()
                }
            }
        }
        if (batch.isNotEmpty()) channelDao.insertAll(batch)
        count
    }
}
