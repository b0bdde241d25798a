/*
 * Composes the Xtream login form: four remembered field states and the view model's collected UI
 * state feed LoginScreen, which receives derived loading, error and form-validity values.
 */
@file:JvmName("PrefsSnapshot")
@file:JvmMultifileClass

package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.login2.Error
import app.login2.LoadingState
import app.login2.LoginScreen
import app.login2.PlaylistViewModel
import app.login2.SuccessState

/**
 * The Xtream login route (`setup/xtream`): owns the form's field states for [LoginScreen] and
 * calls [onDone] once the playlist is saved and its import started.
 */
@Composable
fun PrefsSection(onBack: () -> Unit, onDone: () -> Unit, viewModel: PlaylistViewModel = hiltViewModel()) {
    // Held by remember, not rememberSaveable, so typed text survives recomposition but not a
    // configuration change.
    val name = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val result by viewModel.uiStateHolder.collectAsState()
    // Keyed on result, so onDone fires once per switch into SuccessState rather than on each
    // recomposition.
    LaunchedEffect(result) { if (result == SuccessState) onDone() }
    val error = result as? Error
    // An Error carrying userError reaches only xapError; other errors show their message. Name and
    // password may stay blank in a valid form.
    LoginScreen(
        loading = result == LoadingState,
        errorMessage = error?.takeIf { it.userError == null }?.message,
        formValid = url.value.isNotBlank() && username.value.isNotBlank(),
        nameState = name,
        urlState = url,
        usernameState = username,
        passwordState = password,
        viewModel = viewModel,
        xapError = error?.userError,
        onBack = onBack,
    )
}
