/*
 * Builds the M3U setup form, whose state flows one way. The name and link live in saveable state
 * here, and the form body reads them and writes them back. The submit button sends both values to
 * the view model's importM3uPlaylist. The view model's uiStateHolder then decides what the form
 * shows: a loading label, an error line and caption, or a call to onSuccess. Editing the link,
 * retrying or dismissing all call clearError first, so an old failure never outlives a new
 * attempt.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.error.ErrorAction
import app.error.IptvUserError
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton
import app.tv.ui.TvIconButton

/**
 * The M3U setup form (`setup/m3u`): a playlist name and the M3U link, sent to
 * [PlaylistViewModel.importM3uPlaylist]; [onSuccess] runs once the import is saved. Stands for the
 * hand-driven `AbstractDecoder.PlaylistLoginScreen` (with its form body `app.form.LoginFormContent`).
 */
@Composable
fun PlaylistLoginScreen(
    onBack: () -> Unit,
    onSuccess: () -> Unit,
    viewModel: PlaylistViewModel = hiltViewModel(),
) {
    // rememberSaveable keeps the typed text when the activity is recreated, so a rotation or
    // process restore does not empty the form.
    val nameInput = rememberSaveable { mutableStateOf("") }
    val urlInput = rememberSaveable { mutableStateOf("") }
    // True only when the link holds at least one non-whitespace character.
    val hasInput = !urlInput.value.isBlank()
    // collectAsState recomposes on every new state, and the values derived below are recomputed
    // each time from that one snapshot.
    val uiState = viewModel.uiStateHolder.collectAsState()
    val isLoading = uiState.value is LoadingState
    // Both error values come from the same cast, so they are either both present or both null.
    // They are null in every state except an Error.
    val errorMessage = (uiState.value as? Error)?.message
    val error = (uiState.value as? Error)?.userError
    // The state is the key, so this effect restarts only when the state changes. onSuccess
    // therefore runs once on entering SuccessState, not on every recomposition.
    LaunchedEffect(uiState.value) {
        if (uiState.value is SuccessState) onSuccess()
    }
    Box(Modifier.fillMaxSize().background(ColorPalette.background)) {
        LoginFormContent(onBack, error, nameInput, urlInput, viewModel, errorMessage, isLoading, hasInput)
    }
}

/** The form body: back button, the two fields, the error line, the submit button and the error caption. */
@Composable
private fun LoginFormContent(
    onBack: () -> Unit,
    error: IptvUserError?,
    nameInput: MutableState<String>,
    urlInput: MutableState<String>,
    viewModel: PlaylistViewModel,
    errorMessage: String?,
    isLoading: Boolean,
    hasInput: Boolean,
) {
    // The box lets the back button, the form card and the error caption stack over one another in
    // the same space.
    Box(Modifier.fillMaxSize()) {
        TvIconButton(
            Icons.AutoMirrored.Filled.ArrowBack, "Back", onBack,
            Modifier.align(Alignment.TopStart).padding(start = 60.dp, top = 44.dp), 58.dp,
        )
        Column(
            Modifier
                .align(Alignment.Center)
                .width(780.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.border, RoundedCornerShape(28.dp))
                .padding(horizontal = 52.dp, vertical = 48.dp),
        ) {
            Text("M3U Playlist", color = ColorPalette.textLight, fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
            Spacer(Modifier.height(6.dp))
            Text("Paste a direct link to your M3U playlist.", color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = AppFonts.body)
            Spacer(Modifier.height(22.dp))
            // The name field neither clears the error nor feeds hasInput. A blank name therefore
            // does not block submitting, and it is passed on unchanged.
            OutlinedTextField(
                nameInput.value, { nameInput.value = it }, Modifier.fillMaxWidth().testTag("m3uName"),
                label = { Text("Playlist name") }, singleLine = true,
            )
            Spacer(Modifier.height(20.dp))
            // Editing the link clears the login error, since it changes the outcome of the next check.
            OutlinedTextField(
                urlInput.value,
                {
                    urlInput.value = it
                    viewModel.clearError()
                },
                Modifier.fillMaxWidth().testTag("m3uUrl"),
                label = { Text("M3U URL") }, singleLine = true,
            )
            // The inline error line shows only while the state carries a message, and the spacer
            // comes and goes with it.
            if (errorMessage != null) {
                Spacer(Modifier.height(16.dp))
                Text(errorMessage, color = ColorPalette.error, fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.body)
            }
            Spacer(Modifier.height(34.dp))
            // The button stays disabled while an import is loading, so repeated presses cannot
            // start parallel imports. It is also disabled for a whitespace-only link, for example
            // "   ", which makes hasInput false.
            ChoiceButton(
                if (isLoading) "Loading playlist…" else "Add Playlist",
                onClick = { viewModel.importM3uPlaylist(nameInput.value, urlInput.value) },
                enabled = hasInput && !isLoading,
            )
        }
        if (error != null) {
            // The error is cleared before anything else. Only TRY_AGAIN then imports again, with
            // the fields' current values, so any edits since the failure are used. Any other
            // action just clears the error, and the caption stays only while error is non-null.
            InfoCaption(error, onRetry = { option ->
                viewModel.clearError()
                if (option == ErrorAction.TRY_AGAIN) viewModel.importM3uPlaylist(nameInput.value, urlInput.value)
            }) { viewModel.clearError() }
        }
    }
}
