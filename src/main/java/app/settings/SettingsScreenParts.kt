/*
 * Builds the settings screen and the thin dialog adapters it draws. SettingsRouteScreen mirrors
 * the view model's settings into a MutableState and keeps the chosen section, the unlock flag, the
 * lock PIN input and the toast, then hands them all to SettingsScreen. Its dialog state is the
 * shared ComposeWidgets.dialog, so pickers opened by the ComposeWidgets functions show up here.
 * Every dialog result comes back through one handler that dispatches on the result's type.
 */
package app.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.model.AppSettings
import app.ui.UiActionHandler

/** The settings sections, in the order of the section list. */
enum class SettingsRoute(val label: String) {
    /**
     * The label is the text shown for the section. A new section needs a constant here, at the
     * position it should take in the list.
     */
    Appearance("Appearance"), Playlists("Playlists"), Playback("Playback"), Epg("TV Guide"), Dvr("Recordings"),
    ParentalControls("Parental controls"), Backup("Backup & restore"), Storage("Storage"), Network("Network"),
    Performance("Performance"), Favorites("Favorites"), HomeScreen("Home screen"), Announcements("Announcements"),
    ErrorLog("Error log"), About("About"), Account("Account"), SpeedTest("Speed test"), MultiView("Multi-view"),
    Movies("Movies"), Series("Series"), LiveTv("Live TV"),
}

/**
 * Only an alias: SettingsSection and SettingsRoute are the same enum.
 */
typealias SettingsSection = SettingsRoute

/** The one free-text setting the screen edits: the custom DoH address. */
object CustomTextEntry : SettingsDialog

/**
 * A missing DoH address is edited as empty text. Whatever text is saved goes straight to
 * setCustomDohUrl, empty text included.
 */
val AppSettings.customText: String get() = network.customDohUrl ?: ""
fun SettingsViewModel.saveCustomText(text: String) = setCustomDohUrl(text)
val TextEntryItem.value: String get() = initial
val TextEntryItem.isSecret: Boolean get() = false
val ProxyEditor.config get() = initial

/** The section list: focusing or clicking a section shows it in the detail pane (UiActionHandler 14 draws its rows). */
fun LazyListScope.settingsMenu(selected: SettingsSection, state: MutableState<SettingsSection>) {
    // The handler adds items to this LazyListScope, so this call belongs inside a lazy list's
    // content block.
    UiActionHandler(selected, state, 14).invoke(this)
}

/**
 * The detail pane: the chosen section's body. openDialog puts its action (a clear, a parental switch)
 * behind a confirmation; the sections open their pickers directly.
 */
@Composable
fun SettingsDetail(
    section: SettingsSection,
    entries: Map<String, String>,
    focusRequester: FocusRequester,
    viewModel: SettingsViewModel,
    onAddPlaylist: () -> Unit,
    onRefreshStarted: () -> Unit,
    onEditPlaylist: (String) -> Unit,
    onRepair: () -> Unit,
    onOpenRecordings: () -> Unit,
    onOpenDvrStorage: () -> Unit,
    onReplayTutorial: () -> Unit,
    settingsState: MutableState<AppSettings>,
    dialogState: MutableState<SettingsDialog?>,
) {
    // The requester lets the caller move focus into the pane. The scroll state is remembered at
    // this call site, so a section change alone does not reset it.
    Column(Modifier.fillMaxSize().focusRequester(focusRequester).verticalScroll(rememberScrollState())) {
        // This calls the SettingsScreens member, not the enum. Every section action becomes the
        // same generic ConfirmRequest and runs only once it is confirmed in SettingsRouteScreen's
        // result handler. Playlist ids go out as strings and are turned back into Long there.
        SettingsScreens.SettingsRoute(
            section, viewModel, settingsState.value,
            { action -> dialogState.value = ConfirmRequest("Are you sure?", "Continue with this action?", "Continue", action) },
            onAddPlaylist, onRefreshStarted, { playlist -> onEditPlaylist(playlist.id.toString()) },
            onRepair, onOpenRecordings, onOpenDvrStorage, onReplayTutorial,
        )
    }
}

/**
 * Swatches are ARGB ints turned into Colors, and null means the list shows no swatches.
 */
@Composable
fun PickerDialog(title: String, options: ArrayList<String>, selected: Int, values: List<Int>?, onChoice: (Int) -> Unit, onDismiss: () -> Unit) =
    selectionList(title, options, selected, values?.map { Color(it) }, onChoice, onDismiss)

@Composable
fun ConfirmDialog(title: String, message: String, confirmLabel: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    pinConfirmDialog(title, message, confirmLabel, onConfirm, onDismiss)

@Composable
fun PinDialog(title: String, description: String, pinInput: String = "", onPinChanged: (String) -> Unit, onBack: () -> Unit) =
    pinKeypad(title, description, null, onPinChanged, onBack)

/**
 * The title becomes the field's hint, and input stays on one line.
 */
@Composable
fun TextFieldDialog(title: String, value: String, isSecret: Boolean, onText: (String) -> Unit, onDismiss: () -> Unit) =
    DohUrlDialog(hint = title, initialValue = value, singleLine = true, onSave = onText, onDismiss = onDismiss)

@Composable
fun CustomTextDialog(value: String, onText: (String) -> Unit, onDismiss: () -> Unit) =
    DohUrlDialog(hint = "https://dns.example.com/dns-query", initialValue = value, singleLine = true, onSave = onText, onDismiss = onDismiss)

@Composable
fun ProxyDialog(config: app.model.ProxyConfig, onSave: (app.model.ProxyConfig) -> Unit, onDismiss: () -> Unit) =
    ProxyServerDialog(config, onSave, onDismiss)

/**
 * The settings screen as the settings route shows it: the section list, the chosen section and its
 * dialogs, behind the PIN when "Lock Settings" is on.
 */
@Composable
fun SettingsRouteScreen(
    onBack: () -> Unit,
    onAddPlaylist: () -> Unit,
    onRefreshStarted: () -> Unit,
    onOpenRecordings: () -> Unit,
    onOpenDvrStorage: () -> Unit,
    onEditPlaylist: (Long) -> Unit,
    onRepair: () -> Unit,
    onReplayTutorial: () -> Unit,
    viewModel: SettingsViewModel,
) {
    val settings = viewModel.settingsState.collectAsState()
    // This state is reassigned on every recomposition so that it follows the view model. A write
    // made by a section lasts only until the next recomposition.
    val settingsState = remember { mutableStateOf(settings.value) }
    settingsState.value = settings.value
    val sectionState = remember { mutableStateOf(SettingsRoute.Appearance) }
    // This is a singleton field, so an open dialog stays set even after this screen leaves
    // composition.
    val dialogState = ComposeWidgets.dialog
    // Set on every recomposition, so wallpaper picks reach the view model this screen was most
    // recently composed with.
    ComposeWidgets.wallpaperSetter = viewModel::setHomeWallpaper
    // Starts false whenever the screen enters composition, so an unlock does not outlive the
    // screen.
    val isUnlocked = remember { mutableStateOf(false) }
    val lockPinInput = remember { mutableStateOf("") }
    val toast = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(viewModel) { ConfigCollector(viewModel, toast)(this) }
    // Keyed on the toast text, so each new message restarts the effect and cancels the run for the
    // previous one.
    LaunchedEffect(toast.value) { MessageAutoClearer(toast)(this) }
    LaunchedEffect(viewModel) { viewModel.refreshActiveProfile() }
    val focusRequester = remember { FocusRequester() }
    Box(Modifier.fillMaxSize()) {
        // The screen counts as locked only when Lock Settings is on and a PIN hash exists. The
        // handler clears the dialog before it runs a confirm, text or proxy action, so an action
        // that opens a new dialog is not overwritten. A PinVerify result runs onOk without
        // clearing, which leaves the swap to onOk. A picker clears itself inside pick. A result of
        // any other type just closes the dialog.
        SettingsScreen(
            viewModel, { dialogState.value = null }, settings.value.lockSettings && settings.value.parentalPinHash != null, onBack,
            sectionState.value, sectionState, emptyMap(), focusRequester,
            onAddPlaylist, onRefreshStarted, { id -> onEditPlaylist(id.toLong()) }, onRepair, onOpenRecordings, onOpenDvrStorage, onReplayTutorial,
            settingsState, dialogState,
            { result ->
                when (result) {
                    is ConfirmRequest -> { dialogState.value = null; result.onConfirm() }
                    is PinVerify -> result.onOk()
                    is Pair<*, *> -> when (val d = result.first) {
                        is PickerState -> d.onPick(result.second as Int)
                        is TextEntryItem -> { dialogState.value = null; d.onConfirm(result.second as String) }
                        is ProxyEditor -> { dialogState.value = null; d.onSave(result.second as app.model.ProxyConfig) }
                    }
                    else -> dialogState.value = null
                }
            },
            isUnlocked, lockPinInput, toast,
        ).invoke(this)
    }
}
