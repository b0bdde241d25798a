/*
 * Declares the storage calls for recording rows: lookups by id, lists of scheduled and due
 * recordings, state changes and resume positions, with getAllRecordingsFlow as the only observable
 * query.
 */
package com.telvivik.player.data.local.dao

import com.telvivik.player.data.local.entity.RecordingEntity
import kotlinx.coroutines.flow.Flow

/** The members of the recording DAO (RecordingDao), implemented by RecordingDaoImpl. */
interface RecordingQueries {
    suspend fun getScheduledRecordings(): List<RecordingEntity>
    suspend fun getRecordingState(id: Long)
    suspend fun clearSettings()
    /**
     * startEpochSec is in epoch seconds, while setRecordingWindow and setResumePosition take
     * milliseconds.
     */
    suspend fun getDueRecordings(startEpochSec: Long): List<RecordingEntity>
    suspend fun getRecordingById(id: Long): RecordingEntity?
    suspend fun insertRecording(recordingEntity: RecordingEntity): Long
    suspend fun markExpiredScheduledMissed()
    suspend fun deleteFailedRecording(epochSec: Long)
    fun getAllRecordingsFlow(): Flow<List<RecordingEntity>>
    suspend fun setRecordingStatus(id: Long, title: String)
    suspend fun setRecordingWindow(realStartMs: Long, realEndMs: Long)
    /**
     * Both ms and recordedMs are millisecond values for the row with this id.
     */
    suspend fun setResumePosition(id: Long, ms: Long, recordedMs: Long)
    suspend fun updateRecording(recordingEntity: RecordingEntity)
}
