/*
 * Holds an ExoPlayer for the recording chosen by the "id" navigation argument and publishes its
 * playback state as a StateFlow. On construction it registers a listener and starts three
 * coroutines on viewModelScope. One loads the recording unless the id is missing or not a number,
 * one polls the position, and one copies position, duration and playing flag into the state every
 * second. Seeks update the player and the state together, and onCleared saves the last position
 * before it releases the player.
 */
package app.login

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import app.repository.RecordingRepository as RecordingDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@UnstableApi
@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext context: Context,
    savedStateHandle: SavedStateHandle,
    val dataSource: RecordingDataSource,
) : ViewModel() {
    /**
     * A missing or non-numeric id becomes -1, which init turns into an error state instead of
     * loading anything.
     */
    val recordingId = savedStateHandle.get<String>("id")?.toLongOrNull() ?: -1L
    @JvmField val player = ExoPlayer.Builder(context).build()
    @JvmField val state = MutableStateFlow(RecordingPlaybackState())
    val uiState: kotlinx.coroutines.flow.StateFlow<RecordingPlaybackState> = state.asStateFlow()
    private val playerListener = PlayerStateListener(this)

    init {
        player.addListener(playerListener)
        viewModelScope.launch {
            if (recordingId == -1L) {
                state.update { it.copy(isBuffering = false, error = "Recording is unavailable.") }
                return@launch
            }
            loadRecordingForPlayer(this@PlayerViewModel)
        }
        // Saves the position every 10 seconds while playing.
        viewModelScope.launch { pollPosition(this@PlayerViewModel) }
        // Loops until viewModelScope is cancelled; ExoPlayer reports an unknown duration as a
        // negative value, so both values are clamped at zero before they are published.
        viewModelScope.launch {
            while (true) {
                delay(1_000)
                state.update {
                    it.copy(
                        positionMs = player.currentPosition.coerceAtLeast(0L),
                        durationMs = player.duration.coerceAtLeast(0L),
                        isPlaying = player.isPlaying,
                    )
                }
            }
        }
    }

    fun saveProgress(progressMs: Long) {
        // Does nothing until a recording has been loaded into the state.
        val current = state.value.recording ?: return
        viewModelScope.launch {
            updateRecordingRange(this@PlayerViewModel, current.id, progressMs)
        }
    }

    fun seekRelative(offsetMs: Long) {
        // Clamps to the known duration, e.g. position 5000 with offset -10000 seeks to 0; while
        // the duration is unknown the target is always 0.
        val target = (player.currentPosition + offsetMs).coerceIn(0L, player.duration.coerceAtLeast(0L))
        player.seekTo(target)
        state.update { it.copy(positionMs = target) }
    }

    override fun onCleared() {
        // The position must be read before release(). viewModelScope is already cancelled here, so
        // the save runs on a scope of its own.
        val position = player.currentPosition.coerceAtLeast(0L)
        state.value.recording?.let { CoroutineScope(Dispatchers.IO).launch { updateRecordingRange(this@PlayerViewModel, it.id, position) } }
        player.removeListener(playerListener)
        player.release()
    }
}
