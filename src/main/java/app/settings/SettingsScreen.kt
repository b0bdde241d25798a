/*
 * Builds the settings screen as a lambda on BoxScope: a two-pane row with the section list and a
 * crossfading detail pane, then overlays drawn above it in order (view-model prompt, the dialog
 * held in dialogState, the parental lock keypad, and a toast). Dialogs are chosen from the subtype
 * of dialogState, and their results go to onDialogResult, mostly paired with the request so the
 * caller can tell which one answered. Cards report focus through LocalCardFocusListener into
 * lastCard. The `blocked` flag combines open dialog, pending prompt and active lock; while it
 * stays false, focus can be handed back to that card.
 */
package app.settings

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AppSettings
import app.prompt.PromptDialog
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/**
 * Content of the settings screen: section list, detail pane, the active dialog,
 * the parental lock and a toast message at the bottom.
 */
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onDismissDialog: () -> Unit,
    pinLockEnabled: Boolean,
    onExitSettings: () -> Unit,
    selectedSection: SettingsSection,
    selectedSectionState: MutableState<SettingsSection>,
    entries: Map<String, String>,
    focusRequester: FocusRequester,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onTertiaryAction: () -> Unit,
    onExtraAction: () -> Unit,
    onResetAction: () -> Unit,
    onCloseAction: () -> Unit,
    settingsState: MutableState<AppSettings>,
    dialogState: MutableState<SettingsDialog?>,
    onDialogResult: (Any) -> Unit,
    isUnlocked: MutableState<Boolean>,
    lockPinInput: MutableState<String>,
    toastMessage: MutableState<String?>,
): @Composable BoxScope.() -> Unit = {
    // The card that last had the focus: when a dialog closes, the focus goes back to it.
    val lastCard = remember { mutableStateOf<FocusRequester?>(null) }
    val prompt = viewModel.prompt.collectAsState().value
    val blocked = dialogState.value != null || prompt != null || (pinLockEnabled && !isUnlocked.value)
    LaunchedEffect(blocked) {
        // The effect is keyed on `blocked`, so it restarts on every change. For example, with no
        // dialog and no prompt but the lock on and not unlocked, `blocked` is true; entering the
        // right PIN makes it false, and the effect runs again with the card last focused.
        val card = lastCard.value
        // Runs only once nothing covers the screen and some card has reported focus; a restart
        // cancels a run that is still going.
        if (!blocked && card != null) PeriodicPoller2(card).run(this)
    }
    CompositionLocalProvider(LocalCardFocusListener provides { lastCard.value = it }) {
    // The solid background is painted first and the gradient over it. The gradient ends at 1600
    // px, and a horizontal gradient clamps by default, so anything wider keeps the last colour.
    Row(
        modifier =
            Modifier
                .fillMaxSize()
                .background(ColorPalette.primaryDark)
                .background(
                    Brush.horizontalGradient(
                        listOf(Color(0xFF14131E), ColorPalette.primaryDark, ColorPalette.secondaryDark),
                        endX = 1600f,
                    ),
                )
                .padding(horizontal = 56.dp, vertical = 44.dp),
    ) {
        // Fixed-width left pane; the detail pane takes what is left.
        Column(
            modifier = Modifier.width(430.dp).fillMaxHeight(),
        ) {
            // Screen title above the section list.
            Text(
                text = "Settings",
                modifier = Modifier.padding(start = 16.dp, bottom = 24.dp),
                color = ColorPalette.pureWhite,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.heading,
            )
            // Focus coming back to the list lands on the section last focused, which stays shown.
            LazyColumn(Modifier.focusRestorer(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Gets both the selected section and its mutable holder.
                settingsMenu(selectedSection, selectedSectionState)
            }
        }
        // Spacing, the 1 dp divider and this spacer total 65 dp between the panes.
        Spacer(modifier = Modifier.width(30.dp))
        // Vertical divider between the section list and the detail pane
        Box(modifier = Modifier.width(1.dp).fillMaxHeight().background(ColorPalette.outline))
        // Together with the 430 dp list, 495 dp of fixed width sits before the weighted detail
        // column, inside 56 dp of padding on each side.
        Spacer(modifier = Modifier.width(34.dp))
        // weight(1f) gives this column all the row width left after the fixed-width children.
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            // The content uses `section`, not selectedSection, so the outgoing pane keeps drawing
            // its own section while it fades out.
            Crossfade(targetState = selectedSection, label = "settingsDetail") { section ->
                SettingsDetail(
                    section,
                    entries,
                    focusRequester,
                    viewModel,
                    onPrimaryAction,
                    onSecondaryAction,
                    onOptionSelected,
                    onTertiaryAction,
                    onExtraAction,
                    onResetAction,
                    onCloseAction,
                    settingsState,
                    dialogState,
                )
            }
        }
    }
    }

    if (prompt != null) {
        // Later children of the BoxScope are drawn above earlier ones, so the prompt covers the
        // panes. Its result and its dismissal both go back to the view model.
        PromptDialog(
            prompt,
            { result -> viewModel.onPromptResult(result) },
            { viewModel.dismissPrompt() },
        )
    }

    when (val dialog = dialogState.value) {
        is PickerState -> {
            // Sends the request together with the choice, so the handler knows which picker
            // answered.
            PickerDialog(
                dialog.title,
                dialog.options,
                dialog.selected,
                dialog.values,
                { choice -> onDialogResult(dialog to choice) },
                onDismissDialog,
            )
        }
        // CustomTextEntry is compared as a single value, not by type.
        CustomTextEntry -> {
            // Opens with the custom text currently held in settingsState.
            CustomTextDialog(
                settingsState.value.customText,
                { text ->
                    viewModel.saveCustomText(text)
                    // Unlike the other dialogs, the bare text is passed, not a pair. This comes
                    // after the view model has saved it.
                    onDialogResult(text)
                },
                onDismissDialog,
            )
        }
        is ConfirmRequest -> {
            // The confirm action carries no value, so the request itself is the result.
            ConfirmDialog(
                dialog.title,
                dialog.message,
                dialog.confirmLabel,
                { onDialogResult(dialog) },
                onDismissDialog,
            )
        }
        is TextEntryItem -> {
            // isSecret is passed straight to the dialog along with the current value.
            TextFieldDialog(
                dialog.title,
                dialog.value,
                dialog.isSecret,
                { text -> onDialogResult(dialog to text) },
                onDismissDialog,
            )
        }
        is ProxyEditor -> {
            // The edited config is reported paired with the editor request.
            ProxyDialog(
                dialog.config,
                { config -> onDialogResult(dialog to config) },
                onDismissDialog,
            )
        }
        is PinVerify -> {
            // Every PIN the dialog reports is checked at once. A wrong one is kept in the dialog
            // state so the keypad shows it.
            PinDialog(
                title = dialog.title,
                description = "Enter your 4-digit parental PIN.",
                pinInput = dialog.pinInput,
                onPinChanged = { pin ->
                    if (viewModel.checkPin(pin)) {
                        // Cleared before the result is reported, so a new dialog set by the
                        // handler is not wiped out afterwards.
                        dialogState.value = null
                        // The verified request is reported so the caller can go on with the action
                        // that needed the PIN.
                        onDialogResult(dialog)
                    } else {
                        // copy keeps the title and any other fields and only swaps in the entered
                        // PIN.
                        dialogState.value = dialog.copy(pinInput = pin)
                    }
                },
                onBack = onDismissDialog,
            )
        }
        is PinSetNew -> {
            // The entered PIN is not saved here; it moves into PinConfirmNew as firstPin for the
            // second step.
            PinDialog(
                title = "Set parental PIN",
                description = "Choose a 4-digit PIN.",
                pinInput = dialog.pinInput,
                onPinChanged = { pin -> dialogState.value = PinConfirmNew(pin) },
                onBack = onDismissDialog,
            )
        }
        is PinConfirmNew -> {
            // No pinInput is passed, so the confirm keypad starts from the dialog's own default.
            PinDialog(
                title = "Confirm PIN",
                description = "Enter the same PIN again.",
                onPinChanged = { pin ->
                    if (pin == dialog.firstPin) {
                        // Saved only when both entries match.
                        viewModel.setPin(pin)
                        // As with verification, the dialog is closed before onDialogResult runs.
                        dialogState.value = null
                        // The confirm request is reported after the new PIN is saved.
                        onDialogResult(dialog)
                    } else {
                        // A mismatch throws away the first PIN and goes back to choosing a new one
                        // with empty input.
                        dialogState.value = PinSetNew("")
                    }
                },
                onBack = onDismissDialog,
            )
        }
        // No dialog open: nothing is drawn.
        null -> {}
    }

    if (pinLockEnabled && !isUnlocked.value) {
        // Drawn after any dialog so it sits above it. Back leaves Settings rather than dismissing
        // the lock.
        PinDialog(
            title = "Settings locked",
            description = "Enter your parental PIN to open Settings.",
            pinInput = lockPinInput.value,
            onPinChanged = { pin ->
                lockPinInput.value = pin
                if (viewModel.checkPin(pin)) isUnlocked.value = true
            },
            onBack = onExitSettings,
        )
    }

    val message = toastMessage.value
    // A message waits while a PIN keypad is shown, so it never covers the keys.
    val keypadShown = (pinLockEnabled && !isUnlocked.value) ||
        dialogState.value.let { it is PinVerify || it is PinSetNew || it is PinConfirmNew }
    if (message != null && !keypadShown) {
        // The full-size box puts the toast at bottom centre above everything drawn earlier.
        // Nothing here sets toastMessage back to null.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // The clip and the border share the 14 dp shape, so the fill and the outline line up.
            Box(
                modifier =
                    Modifier
                        .padding(bottom = 60.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(ColorPalette.surface)
                        .border(1.dp, ColorPalette.outline, RoundedCornerShape(14.dp))
                        .padding(horizontal = 26.dp, vertical = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the pending message inside the toast.
                Text(
                    text = message,
                    color = ColorPalette.pureWhite,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                )
            }
        }
    }
}
