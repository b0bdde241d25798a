/*
 * Lists recordings whose status is "NEEDS_RELINK" and lets each one be moved to another channel or
 * deleted. needsRelinkSchedules maps the recordings flow to RepairSchedule rows. relinkRecording
 * rewrites one recording from a channel row and sets its status to "SCHEDULED", which removes it
 * from that filtered list.
 */
package com.telvivik.player.data.playlist.edit

import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.RecordingDao
import com.telvivik.player.data.local.entity.RecordingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RelinkRepository(
    private val channelDao: ChannelDao,
    private val recordingDao: RecordingDao,
) {

    /**
     * Filters on every emission of the DAO flow, so the list follows changes to the stored
     * recordings.
     */
    val needsRelinkSchedules: Flow<List<RepairSchedule>> =
        recordingDao.getAllRecordingsFlow().toNeedsRelink()

    suspend fun relinkRecording(recordingId: Long, targetChannelUid: String): Boolean {
        // Returns false without writing anything if either the recording or the target channel is
        // missing.
        val recording = recordingDao.getRecordingById(recordingId) ?: return false
        val channel = channelDao.getByUid(targetChannelUid) ?: return false
        // The channel's uid, name and stream URL replace the old values; a null channel logo keeps
        // the recording's existing logoUrl.
        val updated = recording.copy(
            channelUid = channel.uid,
            channelName = channel.name,
            status = "SCHEDULED",
            streamUrl = channel.streamUrl,
            logoUrl = channel.logoUrl ?: recording.logoUrl,
        )
        recordingDao.updateRecording(updated)
        return true
    }

    suspend fun deleteRecording(recordingId: Long) {
        // Delegates to the DAO by id and returns nothing, so the caller cannot tell whether a row
        // was removed.
        recordingDao.deleteFailedRecording(recordingId)
    }

    /**
     * Only id, title and channelName are copied from each matching recording.
     */
    private fun Flow<List<RecordingEntity>>.toNeedsRelink(): Flow<List<RepairSchedule>> = map { list ->
        list.filter { it.status == "NEEDS_RELINK" }
            .map { recording ->
                RepairSchedule(
                    id = recording.id,
                    title = recording.title,
                    channelName = recording.channelName,
                )
            }
    }
}
