/*
 * Shows the licence screen with a title, the licence content from the view model and an
 * add-playlist action, all in one scrolling column. Back is taken over by the caller's handler,
 * and focus moves into the column once when the screen first appears.
 */
@file:JvmName("EventScreens")
@file:JvmMultifileClass

package app.events

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.license.ui.LicenseScreen
import app.settings.ComposeWidgets
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ScreenContainer
import app.ui2.ReminderViewModel

/**
 * Route `license` (ScreenContent2 10): the licence screen a locked device is kept on. Back runs
 * [onBack] (the route moves the task back), the last row [onAddPlaylist] (setup/add).
 */
@Composable
fun ReminderScreen(onBack: () -> Unit, onAddPlaylist: () -> Unit, viewModel: ReminderViewModel = hiltViewModel()) {
    // While composed, this handler takes system back, so the default back behaviour does not run.
    BackHandler(onBack = onBack)
    // Remembered so the effect below asks the same requester that the column carries.
    val focus = remember { FocusRequester() }
    ScreenContainer(null) {
        Column(Modifier.fillMaxSize().focusRequester(focus).verticalScroll(rememberScrollState())) {
            Text("License", color = ColorPalette.textLight, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
            Spacer(Modifier.height(16.dp))
            LicenseScreen(viewModel)
            ComposeWidgets.actionDialog("Add Playlist", "Add a playlist from an official host or another provider.") { onAddPlaylist() }
        }
    }
    // Keyed on Unit, this runs once when the screen enters composition, after the column's
    // modifiers are attached, and not on recompositions.
    LaunchedEffect(Unit) { focus.requestFocus() }
}
