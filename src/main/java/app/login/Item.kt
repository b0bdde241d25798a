package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.os.StatFs
import app.model.Recording
import app.model.RecordingStatus
import app.recording.PlayerContext
import app.recording.RecordingStartJob
import app.recording.RecordingStorage
import app.repository.RecordingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The recordings screen's view model under the names the screen and its jobs use. */
typealias RecordingsViewModel = Item
typealias AnnouncementViewModel = Item

/** Used: the recordings' files; total: the storage's size; free: what is left on it. */
data class StorageUsage(val used: Long, val total: Long, val free: Long)

/** The filter chips, in the order shown; each keeps the statuses it lets through. */
enum class RecordingFilter(val statuses: Set<RecordingStatus>) {
    ALL(RecordingStatus.entries.toSet()),
    RECORDING(setOf(RecordingStatus.RECORDING, RecordingStatus.PREPARING, RecordingStatus.PAUSED)),
    SCHEDULED(setOf(RecordingStatus.SCHEDULED, RecordingStatus.NEEDS_RELINK)),
    COMPLETED(setOf(RecordingStatus.COMPLETED)),
    FAILED(setOf(RecordingStatus.FAILED, RecordingStatus.MISSED, RecordingStatus.CANCELLED)),
}

/** What the recordings screen shows over its list. */
enum class RecordingsMode { LIST, ACTIONS, DETAILS, RENAME, START_OFFSET, END_OFFSET }

/**
 * The recordings list (route `dvr`): recordings and schedules, the storage they take, and the
 * actions of the action sheet, each run through the recording jobs of [playerContext].
 */
class Item(
    val repository: RecordingRepository,
    val playerContext: PlayerContext,
    val storage: RecordingStorage,
) : ViewModel() {
    val recordings: StateFlow<List<Recording>?> = repository.observeRecordings()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Read again whenever the list changes, so a new or deleted file shows at once. */
    val storageUsage: StateFlow<StorageUsage?> = repository.observeRecordings()
        .map {
            val total = runCatching { StatFs(storage.recordingsDir().path).totalBytes }.getOrDefault(0L)
            StorageUsage(storage.totalSize, total, storage.availableBytes)
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun perform(action: RecordingAction, recording: Recording) {
        viewModelScope.launch {
            when (action) {
                RecordingAction.STOP -> syncRecording(this@Item, recording)
                RecordingAction.CANCEL -> runCatching { playerContext.execute(RecordingStartJob(0, recording, playerContext)) }
                RecordingAction.RETRY -> recordingDuration(this@Item, recording)
                RecordingAction.DELETE -> loadRecording(this@Item, recording)
                else -> Unit
            }
        }
    }

    /**
     * Minutes before the start and after the end, on the programme's own times (the stored window
     * less its padding).
     */
    fun updateOffsets(recording: Recording, earlyMinutes: Int, lateMinutes: Int) {
        val start = recording.startEpochSec + recording.prePaddingSec - earlyMinutes * 60L
        val end = recording.stopEpochSec - recording.postPaddingSec + lateMinutes * 60L
        viewModelScope.launch { clipRecording(this@Item, recording, start, end) }
    }

    fun rename(recording: Recording, name: String) {
        val trimmed = name.trim()
        if (trimmed.isBlank()) return
        viewModelScope.launch { renameRecordingFile(this@Item, recording, trimmed) }
    }
}
