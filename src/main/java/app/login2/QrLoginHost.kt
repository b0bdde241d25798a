package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import app.login.LoginScreenLambda
import app.pairing.LoginStatus
import app.pairing.QrSetupViewModel

/**
 * The phone-login route (`setup/qr`, called as ScreenHelpers.LoginScreen): feeds the view model's
 * state to the screen body in [LoginScreenLambda] and calls [onDone] once the playlist is saved.
 */
@Composable
fun QrLoginHost(onBack: () -> Unit, onDone: () -> Unit, viewModel: QrSetupViewModel = hiltViewModel()) {
    val holder = remember { mutableStateOf(viewModel.state.value) }
    LaunchedEffect(viewModel) { viewModel.state.collect { holder.value = it } }
    LaunchedEffect(holder.value.state) { if (holder.value.state == LoginStatus.SUCCESS) onDone() }
    val anchor = remember { FocusRequester() }
    LoginScreenLambda(viewModel, anchor, onBack, holder, 2).invoke(null)
}
