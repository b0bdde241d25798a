/*
 * Declares the storage calls for guide programmes, scoped by playlist id and EPG channel id, with
 * times as epoch seconds: counts, deletes, point and range lookups, and bulk writes.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.ProgramEntity

/** The members of the programme DAO (ProgramDao), implemented by ProgramDaoImpl. */
interface ProgramQueries {
    suspend fun countDistinctChannels(playlistId: Long): Int
    suspend fun countPrograms(playlistId: Long): Int
    suspend fun deleteAllPrograms()
    /**
     * Unlike the suspend members, this and insertPrograms are plain functions that can be called
     * outside a coroutine.
     */
    fun deleteByPlaylist(playlistId: Long)
    suspend fun deleteForEpgChannel(epgChannelId: String)
    suspend fun getCurrentProgram(playlistId: Long, epgChannelId: String, nowEpochSec: Long): ProgramEntity?
    suspend fun getProgramsInRange(playlistId: Long, startEpochSec: Long, endEpochSec: Long): List<ProgramEntity>
    suspend fun getUpcomingPrograms(playlistId: Long, epgChannelId: String, fromEpochSec: Long, limit: Int): List<ProgramEntity>
    fun insertPrograms(programs: List<ProgramEntity>)
    suspend fun upsertPrograms(programs: List<ProgramEntity>)
}
