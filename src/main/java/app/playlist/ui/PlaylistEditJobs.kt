package app.playlist.ui

import app.model.Channel
import com.telvivik.player.data.playlist.edit.PlaylistCredentialsEdit
import com.telvivik.player.data.playlist.edit.RepairSchedule
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** PlaylistEditViewModel's loader: fills the form from the stored playlist. */
class AspectRatio(
    private val viewModel: PlaylistEditViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val playlist = viewModel.playlistSource.getPlaylist(viewModel.playlistId) ?: return
        viewModel.draftState.value = PlaylistEditUiState(
            true, playlist.type, playlist.name, playlist.url, playlist.username ?: "", "",
            !playlist.password.isNullOrBlank(), playlist.epgUrl ?: "", playlist.userAgent ?: "",
        )
    }
}

/**
 * Saves the form through PlaylistEditService.applyEdit, or with refreshOnly re-runs the refresh
 * and re-link of the stored details; the result becomes the save state.
 */
class EditSaveJob(
    private val viewModel: PlaylistEditViewModel,
    private val refreshOnly: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiStateMutable.value = EditSaveState.Saving
        val callback = if (refreshOnly) {
            viewModel.repository.refreshAndRelink(viewModel.playlistId)
        } else {
            val form = viewModel.draftState.value as PlaylistEditUiState
            viewModel.repository.applyEdit(
                viewModel.playlistId,
                PlaylistCredentialsEdit(form.name, form.url, form.username, form.password, form.epgUrl, form.userAgent),
            )
        }
        viewModel.uiStateMutable.value = PlaylistEditViewModel.toUiModel(viewModel, callback)
    }
}

/** PlaylistCreateViewModel's channel search: live channels of the active playlists named like query. */
class PagerConfig(
    private val viewModel: PlaylistCreateViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.savedState.value = viewModel.nameValidator.loadChannelsByGroup("LIVE", "%${query.trim()}%", 100)
    }
}

/** Deletes a schedule that needs a relink. */
class PlayerEngine(
    private val viewModel: PlaylistCreateViewModel,
    private val schedule: RepairSchedule,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.playlistRepository.deleteRecording(schedule.id)
    }
}

/** Binds the selected schedule to channel and, once bound, leaves the channel picker. */
class RebindJob(
    private val viewModel: PlaylistCreateViewModel,
    private val schedule: RepairSchedule,
    private val channel: Channel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Live channel rows are keyed "<playlistId>:<streamId>".
        if (viewModel.playlistRepository.relinkRecording(schedule.id, "${channel.playlistId}:${channel.id}")) {
            viewModel.clearSelection()
        }
    }
}
