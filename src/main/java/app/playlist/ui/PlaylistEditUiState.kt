package app.playlist.ui

import app.model.PlaylistSource
import com.telvivik.player.data.playlist.edit.RelinkOutcome

/**
 * The edit form of PlaylistEditViewModel. loaded turns true once the stored playlist has filled
 * it; the password stays empty and hasPassword tells whether one is stored.
 */
data class PlaylistEditUiState(
    val loaded: Boolean,
    val source: PlaylistSource,
    val name: String,
    val url: String,
    val username: String,
    val password: String,
    val hasPassword: Boolean,
    val epgUrl: String,
    val userAgent: String,
) {
    companion object {
        /** The form updaters' copy: a slot whose bit is set in mask keeps its current value. */
        @JvmStatic
        fun copy(
            state: PlaylistEditUiState, name: String?, url: String?, username: String?,
            password: String?, epgUrl: String?, userAgent: String?, mask: Int,
        ): PlaylistEditUiState = state.copy(
            name = if (mask and 4 != 0) state.name else name!!,
            url = if (mask and 8 != 0) state.url else url!!,
            username = if (mask and 16 != 0) state.username else username!!,
            password = if (mask and 32 != 0) state.password else password!!,
            epgUrl = if (mask and 128 != 0) state.epgUrl else epgUrl!!,
            userAgent = if (mask and 256 != 0) state.userAgent else userAgent!!,
        )
    }
}

/** Where a save of the edit form stands; each state but Idle and Saving shows one dialog. */
sealed interface EditSaveState {
    data object Idle : EditSaveState
    data object Confirming : EditSaveState
    data object Saving : EditSaveState
    data class Failed(val message: String) : EditSaveState
    data class RefreshFailed(val message: String) : EditSaveState
    data class Saved(val result: RelinkOutcome) : EditSaveState
}
