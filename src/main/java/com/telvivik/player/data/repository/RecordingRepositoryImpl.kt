/*
 * Implements the recording repository over the recording dao. Recording models become entities
 * with toRecordingEntity before writes, and entities become models with toRecording after reads.
 * The observe method wraps the dao's flow in MappedFlowWrapper, while the list queries map their
 * results in place.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.RecordingDao
import app.repository.RecordingRepository
import app.common.toRecording
import app.common.toRecordingEntity
import app.model.Recording
import kotlinx.coroutines.flow.Flow

class RecordingRepositoryImpl(
    private val recordingDao: RecordingDao
) : RecordingRepository {

    override suspend fun saveRecording(recording: Recording): Long {
        // Returns the id value the dao reports for the inserted entity.
        return recordingDao.insertRecording(recording.toRecordingEntity())
    }

    override suspend fun getRecording(id: Long): Recording? {
        // Null when the dao finds no recording with this id.
        return recordingDao.getRecordingById(id)?.toRecording()
    }

    override fun observeRecordings(): Flow<List<Recording>> {
        // The cast to Flow of List of Recording is unchecked for its element type, so a wrong type
        // surfaces only when collectors read the values.
        return MappedFlowWrapper(
            recordingDao.getAllRecordingsFlow()
        ) as Flow<List<Recording>>
    }

    override suspend fun getScheduledRecordings(): List<Recording> {
        // Each call runs a new query and returns a fresh list, which is empty when nothing is
        // scheduled.
        return recordingDao.getScheduledRecordings().map { it.toRecording() }
    }

    override suspend fun getRecordingsByPlaylist(playlistId: Long): List<Recording> {
        return recordingDao.getDueRecordings(playlistId).map { it.toRecording() }
    }

    override suspend fun updateRecording(recording: Recording) {
        // The whole recording is converted and written, so every field of the entity takes the
        // model's values.
        recordingDao.updateRecording(recording.toRecordingEntity())
    }

    override suspend fun updateRecordingSchedule(id: Long, startTime: Long) {
        recordingDao.setRecordingWindow(id, startTime)
    }

    override suspend fun updateRecordingTimes(id: Long, startTime: Long, endTime: Long) {
        recordingDao.setResumePosition(id, startTime, endTime)
    }

    override suspend fun updateRecordingStatus(id: Long) {
        recordingDao.getRecordingState(id)
    }

    override suspend fun deleteRecording(id: Long) {
        recordingDao.deleteFailedRecording(id)
    }

    override suspend fun clearRecordings() {
        recordingDao.markExpiredScheduledMissed()
    }

    override suspend fun renameRecording(id: Long, name: String) {
        recordingDao.setRecordingStatus(id, name)
    }
}
