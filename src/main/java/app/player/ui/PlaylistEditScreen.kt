package app.player.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.playlist.ui.EditSaveState
import app.playlist.ui.PlaylistEditUiState
import app.playlist.ui.PlaylistEditViewModel
import app.series.playlistEditContent

/**
 * Edit a playlist's login details (route `settings/playlist/edit/{id}`, ScreenContent2 7): the body
 * PlayerComposeUtils.ScreenWithViewModel renders, whose Java file is otherwise library internals.
 * Back leaves the form; the result dialogs close it (onClose) or open Playlist Repair (onReviewIssues).
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun ScreenWithViewModel(
    onBack: () -> Unit,
    onClose: () -> Unit,
    onReviewIssues: () -> Unit,
    viewModel: PlaylistEditViewModel = hiltViewModel(),
) {
    val state = viewModel.draftFlow.collectAsState() as State<PlaylistEditUiState>
    val saveState = viewModel.uiStateFlow.collectAsState() as State<EditSaveState>
    BackHandler(onBack = onBack)
    playlistEditContent(onBack, viewModel, state, saveState, onClose, onReviewIssues)
}
