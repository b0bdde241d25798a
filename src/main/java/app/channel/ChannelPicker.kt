/*
 * Builds the TV channel chooser dialog and holds the pieces for a settings column, both drawn by
 * one private holder class that a kind tag switches between. ChannelChooser collects the playlist,
 * live categories, unlocked ids and settings from TilesViewModel flows, and works out the current
 * category and whether it is locked. It runs ChannelLoader to fill the channel list, then draws a
 * kind 0 ChannelPicker whose key handler and list builders share the pane, category and channel
 * index states. Index changes scroll the two lists, a non-null pinFor opens the PIN keypad, and
 * clearing pinFor returns focus to the dialog.
 */
package app.channel

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.StateCallbacks
import app.items.ItemListContent
import app.pin.PinFlowHandler
import app.model.AppSettings
import app.model.Category
import app.model.Channel
import app.settings.SettingsRoute
import app.settings.SettingsScreens
import app.settings.SettingsViewModel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.LoadingIndicator
import app.settings.pinKeypad
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Two screens share this holder: [kind] 0 is the channel chooser dialog (categories on the left,
 * channels on the right), any other [kind] is the scrollable settings column.
 */
private class ChannelPicker private constructor(
    private val kind: Int,
    private val focusModifier: FocusRequester,
    private val categories: Any?,
    private val locked: Boolean,
    private val pinInfo: Any?,
    private val channels: Any?,
    private val onSelect: (Any?) -> Unit,
    private val categoryState: MutableState<*>,
    private val onPinEntry: Any?,
    private val onPinClear: Any?,
    private val selectedState: MutableState<*>,
    private val onDismiss: Any?,
    private val onBack: Any?,
    private val onLockChange: Any?,
    private val onToggle: Any?,
) {

    /**
     * Fixes kind 0. Content reads the slots back by position: onPinEntry is the pane index,
     * onPinClear the category index, onDismiss the channel index, onBack and onToggle the category
     * and channel list states, and onLockChange the view model.
     */
    constructor(
        focusModifier: FocusRequester,
        categories: List<*>,
        locked: Boolean,
        pinInfo: Category?,
        channels: ArrayList<*>?,
        onSelect: (Any?) -> Unit,
        categoryState: MutableState<*>,
        onPinEntry: MutableIntState,
        onPinClear: MutableIntState,
        selectedState: MutableState<*>,
        onDismiss: MutableIntState,
        onBack: LazyListState,
        onLockChange: TilesViewModel,
        onToggle: LazyListState,
    ) : this(
        0, focusModifier, categories, locked, pinInfo, channels, onSelect, categoryState,
        onPinEntry, onPinClear, selectedState, onDismiss, onBack, onLockChange, onToggle,
    )

    /**
     * Fixes kind 1. Here categories is the scroll state, pinInfo the settings view model, channels
     * the route, and categoryState must hold AppSettings; the plain lambdas are passed on as route
     * callbacks.
     */
    constructor(
        categories: ScrollState,
        locked: Boolean,
        focusModifier: FocusRequester,
        pinInfo: SettingsViewModel,
        channels: SettingsRoute,
        onPinEntry: () -> Unit,
        onPinClear: () -> Unit,
        onSelect: (Any?) -> Unit,
        onDismiss: () -> Unit,
        onBack: () -> Unit,
        onToggle: () -> Unit,
        onLockChange: () -> Unit,
        categoryState: MutableState<*>,
        selectedState: MutableState<*>,
    ) : this(
        1, focusModifier, categories, locked, pinInfo, channels, onSelect, categoryState,
        onPinEntry, onPinClear, selectedState, onDismiss, onBack, onLockChange, onToggle,
    )

    /**
     * Each branch casts the untyped slots back to the types its constructor accepted. A holder
     * whose slots do not match its kind would throw ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val categoryList = categories as List<*>
                val channelList = channels as ArrayList<*>?
                val config = pinInfo as Category?
                val paneState = onPinEntry as MutableIntState
                val categoryIndex = onPinClear as MutableIntState
                val channelIndex = onDismiss as MutableIntState
                val dialogShape = RoundedCornerShape(24.dp)
                // Keys are compared with equals, so a fresh ArrayList with the same channels does
                // not rebuild the handler. The index states are passed as objects, so the handler
                // sees their current values without being rebuilt.
                val keyHandler = remember(categoryList, locked, config, channelList, onSelect) {
                    PickerKeyHandler(
                        categoryList, locked, config, channelList, onSelect,
                        categoryState, paneState, categoryIndex, selectedState, channelIndex,
                    )
                }
                // The dialog is fixed at 1240 by 760 dp. It carries the focus requester and is
                // itself focusable, so ChannelChooser can give it the keys, and onKeyEvent sends
                // every key to the handler while it has focus.
                Row(
                    Modifier.width(1240.dp).height(760.dp)
                        .clip(dialogShape)
                        .background(ColorPalette.dialogBackground)
                        .border(1.dp, ColorPalette.dialogBorder, dialogShape)
                        .focusRequester(focusModifier)
                        .focusable(true)
                        .onKeyEvent(keyHandler)
                ) {
                    // The left category pane is fixed at 400 dp wide.
                    Column(
                        Modifier.width(400.dp).fillMaxHeight()
                            .background(Color(0xFF101218))
                            .padding(22.dp)
                    ) {
                        Text(
                            "Choose a channel",
                            color = ColorPalette.textPrimary,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.title,
                        )
                        Spacer(Modifier.height(18.dp))
                        val loader = onLockChange as TilesViewModel
                        // Remembered per category list and loader, so the LazyColumn keeps the
                        // same item builder across recompositions until the categories change.
                        val categoryContent: LazyListScope.() -> Unit = remember(categoryList, loader) {
                            @Suppress("UNCHECKED_CAST") (PinFlowHandler(categoryList, loader, paneState, categoryIndex, 6) as LazyListScope.() -> Unit)
                        }
                        LazyColumn(
                            state = onBack as LazyListState,
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            content = categoryContent,
                        )
                    }
                    // The weight takes the remaining width, 1240 − 400 = 840 dp, which leaves 796
                    // dp for content after 22 dp of padding on each side.
                    Box(Modifier.weight(1f).fillMaxHeight().padding(22.dp)) {
                        // The locked check comes first, so a locked category shows the PIN hint
                        // whatever the list holds. A null list means loading, because
                        // ChannelLoader writes null before it fetches, and an empty list shows the
                        // "no channels" text.
                        if (locked) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Text(
                                    "Locked category \u2014 press OK to enter your PIN",
                                    color = ColorPalette.textSecondary,
                                    fontSize = 18.sp,
                                    fontFamily = AppFonts.body,
                                )
                            }
                        } else if (channelList == null) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                LoadingIndicator(0f)
                            }
                        } else if (channelList.isEmpty()) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Text(
                                    "No channels here",
                                    color = ColorPalette.textSecondary,
                                    fontSize = 18.sp,
                                    fontFamily = AppFonts.body,
                                )
                            }
                        } else {
                            // Rebuilt only when the channel list changes by equals.
                            val channelContent: LazyListScope.() -> Unit = remember(channelList) {
                                ItemListContent(channelList, paneState, channelIndex, 3)
                            }
                            LazyColumn(
                                state = onToggle as LazyListState,
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                content = channelContent,
                            )
                        }
                    }
                }
            }
            else -> {
                // The focus requester is attached only when locked is true; otherwise the column
                // gets no requester.
                Column(
                    Modifier.fillMaxSize()
                        .verticalScroll(categories as ScrollState)
                        .then(if (locked) Modifier.focusRequester(focusModifier) else Modifier),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // In this kind the category state holds the current AppSettings.
                    val value = categoryState.value as AppSettings
                    // Remembered without keys, so the same callback object survives every
                    // recomposition.
                    val onValueChange = remember { StateCallbacks(selectedState, 25) }
                    SettingsScreens.SettingsRoute(
                        vm = pinInfo as SettingsViewModel,
                        route = channels as SettingsRoute,
                        settings = value,
                        onOpenDialog = onValueChange,
                        onAddPlaylist = onPinEntry as () -> Unit,
                        onRefreshStarted = onPinClear as () -> Unit,
                        onEditPlaylist = onSelect,
                        onRepair = onDismiss as () -> Unit,
                        onOpenRecordings = onBack as () -> Unit,
                        onOpenDvrStorage = onToggle as () -> Unit,
                        onReplayTutorial = onLockChange as () -> Unit,
                    )
                    // Adds 40 dp of empty space after the route's last item inside the scrolled
                    // column.
                    Spacer(Modifier.height(40.dp))
                }
            }
        }
    }
}

/**
 * The multiview "Choose a channel" dialog (kind 0) over [loader]'s live categories: ▲ ▼ choose a
 * category, whose channels [ChannelLoader] loads, ▶ or OK enter them and OK hands one to [onPick].
 * With parental control on, a locked category shows no channels until its PIN is entered; it
 * then stays open while the view model lives.
 */
@Composable
fun ChannelChooser(loader: TilesViewModel, onPick: (Channel) -> Unit) {
    val playlist by loader.playlistFlow.collectAsState()
    // A new flow is built only when the playlist id changes. With no playlist the flow emits a
    // single empty list, so categories starts empty and stays empty.
    val categories by remember(playlist?.id) {
        playlist?.let { p ->
            loader.channelSource.observeLiveCategory(p.id)
                .map { rows -> rows.map { Category(it.id, it.name, it.channelCount, it.isLocked, it.playlistId) } }
        } ?: flowOf(emptyList())
    }.collectAsState(emptyList())
    // Ids of categories whose PIN has been accepted; `current.id !in unlocked` reads it below.
    val unlocked by loader.pending.collectAsState()
    // Settings may be null, and `parentalEnabled == true` treats null as off.
    val settings by loader.settingsFlow.collectAsState()
    val focus = remember { FocusRequester() }
    // Stays null until a category is chosen. For example, with categories [A, B] and nothing
    // chosen, current falls back to A.
    val category = remember { mutableStateOf<Category?>(null) }
    val pane = remember { mutableIntStateOf(0) }
    val categoryIndex = remember { mutableIntStateOf(0) }
    val channelIndex = remember { mutableIntStateOf(0) }
    // The category whose PIN prompt is open; while it is non-null the keypad is shown.
    val pinFor = remember { mutableStateOf<Category?>(null) }
    val pinError = remember { mutableStateOf<String?>(null) }
    // Null while loading, empty when the category is locked or has no channels.
    val channels = remember { mutableStateOf<List<*>?>(null) }
    val current = category.value ?: categories.firstOrNull()
    // All four conditions must hold. A locked category with parental control on is locked until
    // its id appears in unlocked; the key then changes and the loader runs again.
    val locked = current != null && current.isLocked && settings?.parentalEnabled == true && current.id !in unlocked
    val categoryRows = rememberLazyListState()
    val channelRows = rememberLazyListState()
    // Restarts when the category or its lock changes, which cancels any load still running.
    // ChannelLoader empties the list when the category is locked, and otherwise resets the channel
    // index to 0 after loading.
    LaunchedEffect(current, locked) { ChannelLoader(locked, loader, current, channels, channelIndex).invoke(this) }
    // Keeps the selected category row on screen whenever the key handler moves the index.
    LaunchedEffect(categoryIndex.intValue) { categoryRows.animateScrollToItem(categoryIndex.intValue) }
    LaunchedEffect(channelIndex.intValue) { channelRows.animateScrollToItem(channelIndex.intValue) }
    // The list is copied into an ArrayList to fit the kind 0 constructor. Picks that are not a
    // Channel are dropped by the safe cast before onPick.
    ChannelPicker(
        focus, categories, locked, current, channels.value?.let { ArrayList(it) }, { (it as? Channel)?.let(onPick) }, category,
        pane, categoryIndex, pinFor, channelIndex, categoryRows, loader, channelRows,
    ).Content()
    // The keypad is drawn after the dialog, so it sits on top. Its error text comes from pinError.
    pinFor.value?.let { c ->
        val error = pinError.value
        // The states are widened to MutableState<Any?> for PinFlowHandler. Each entered PIN goes
        // to check, and dismissing clears pinFor, which hides the keypad.
        @Suppress("UNCHECKED_CAST")
        val check = PinFlowHandler(loader, c, pinFor as MutableState<Any?>, pinError as MutableState<Any?>, 5)
        pinKeypad("Enter PIN", "\"${c.name}\" is locked", error, { pin -> check(pin) }, { pinFor.value = null })
    }
    // The keys come back to the chooser once the PIN prompt closes.
    LaunchedEffect(pinFor.value) { if (pinFor.value == null) runCatching { focus.requestFocus() } }
}

