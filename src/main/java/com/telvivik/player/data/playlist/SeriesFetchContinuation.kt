/*
 * Downloads the series list for playlist pid with one blocking request and decodes the JSON array
 * one element at a time. Each entry that has a series id is stored as a SERIES ChannelEntity
 * through channelDao, in batches of up to 1000. Returns the number of entries stored, or 0 when
 * the body is missing or the status is not a success.
 */
package com.telvivik.player.data.playlist

import com.telvivik.player.data.local.dao.ChannelDaoImpl
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.remote.xtream.XtreamSeries
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import kotlinx.serialization.json.decodeToSequence
import okhttp3.Request

private suspend fun PlaylistImporter.fetchSeries(
    urls: EpgUrlBuilder,
    pid: Long,
    seriesCatNames: Map<String, String>,
): Int {
    val resp = okHttp.newCall(Request.Builder().url(urls.apiUrl("get_series")).build()).execute()
    return resp.use { response ->
        val body = response.body ?: return@fetchSeries 0
        if (!response.isSuccessful) return@fetchSeries 0
        var count = 0
        val batch = ArrayList<ChannelEntity>(1000)
        body.byteStream().buffered().use { stream ->
            json.decodeToSequence(stream, XtreamSeries.serializer()).forEachIndexed { i, s ->
                val sid = s.seriesId?.toString() ?: return@forEachIndexed
                batch += ChannelEntity(
                    id = "$pid:series:$sid",
                    playlistId = pid,
                    xtreamStreamId = sid,
                    xtreamNum = null,
                    name = s.name ?: "Series ${i + 1}",
                    logoUrl = s.cover,
                    streamUrl = "",
                    epgChannelId = s.categoryId,
                    categoryName = s.categoryId?.let { seriesCatNames[it] },
                    sortOrder = i,
                    contentType = "SERIES"
                )
                count++
                // Write out a full batch and start the next one
                if (batch.size >= 1000) {
                    // toList copies the batch, so the clear that follows does not change the list
                    // passed to insertAll.
                    channelDao.insertAll(batch.toList())
                    batch.clear()
                }
            }
        }
        // Writes the remainder: 2500 entries give writes of 1000, 1000, then 500 here.
        if (batch.isNotEmpty()) channelDao.insertAll(batch)
        count
    }
}
