/*
 * Downloads one XMLTV document, parses it into programs stored under storageKey, and replaces that
 * channel's stored rows with them. Network, parse and database failures are caught rather than
 * thrown.
 */
package com.telvivik.player.data.repository

import app.model.Program
import com.telvivik.player.data.local.entity.ProgramEntity
import okhttp3.Request

internal suspend fun EpgRepository.syncPrograms(
    url: String,
    storageKey: String,
    playlistId: Long
): List<Program> {
    // A failed request, a non-2xx status or a null body all give an empty list.
    val xml = try {
        okHttp.newCall(Request.Builder().url(url).build()).execute().use {
            if (it.isSuccessful) it.body?.string() else null
        }
    } catch (_: Throwable) { null } ?: return emptyList()

    val programs = try { parseListings(xml, storageKey) } catch (_: Throwable) { emptyList() }
    if (programs.isEmpty()) return programs

    try {
        // If this delete fails, the parsed programs are still returned but not written. If the
        // upsert below fails, the old rows are already gone.
        epgDao.deleteForEpgChannel(storageKey)
    } catch (_: Throwable) {
        return programs
    }

    try {
        epgDao.upsertPrograms(
            programs.map {
                ProgramEntity(
                    playlistId = playlistId,
                    epgChannelId = it.channelId,
                    title = it.title,
                    description = it.description,
                    startEpochSec = it.startEpochSec,
                    stopEpochSec = it.stopEpochSec
                )
            }
        )
    } catch (_: Throwable) {
        return programs
    }

    return programs
}
