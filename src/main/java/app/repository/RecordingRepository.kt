/*
 * Declares the recording store. It offers one-shot suspend reads and writes of recording rows,
 * mostly by id, plus a flow of all recordings.
 */
package app.repository

import app.model.Recording
import kotlinx.coroutines.flow.Flow

/** Recordings and schedules (DVR rows); implemented by RecordingRepositoryImpl. */
interface RecordingRepository {
    suspend fun saveRecording(recording: Recording): Long
    suspend fun getRecording(id: Long): Recording?
    fun observeRecordings(): Flow<List<Recording>>
    suspend fun getScheduledRecordings(): List<Recording>
    suspend fun getRecordingsByPlaylist(playlistId: Long): List<Recording>
    suspend fun updateRecording(recording: Recording)
    /**
     * Sets only the start time; updateRecordingTimes below sets both start and end.
     */
    suspend fun updateRecordingSchedule(id: Long, startTime: Long)
    suspend fun updateRecordingTimes(id: Long, startTime: Long, endTime: Long)
    suspend fun updateRecordingStatus(id: Long)
    suspend fun deleteRecording(id: Long)
    suspend fun clearRecordings()
    suspend fun renameRecording(id: Long, name: String)
}
