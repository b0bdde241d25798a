/*
 * Holds the live player and the pieces it and other screens draw with. The stateful LiveTvContent
 * collects the view model's flows into local states and keeps many MutableState holders. It hands
 * the same holders both to KeyboardNavigationHandler, which changes them on D-pad keys, and to
 * ScreenContent2, which draws them, so a key press shows on the next recomposition. The section
 * state moves focus from the channel strip to the programme strip, then to the popup and its
 * reminder or recording pickers. onGuideAction handles OK on the programme strip, and
 * handleReminderAction handles the keys of the popup and pickers.
 */
package app.guide.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.model.Program
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewModelScope
import app.model.Channel
import app.model.GuideConfig
import app.model.GuideListing
import app.model.Recording
import app.recording.InstantRecordingJob
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import kotlinx.coroutines.launch

/** The live player (route `player`) and the small pieces other screens borrow from it. */
object LiveTvScreen {
    /** The reminder choices of the programme popup. */
    @JvmField
    val ITEMS: List<ChannelDetails?> = listOf(ChannelDetails("At the start", 0), ChannelDetails("5 minutes before", 5), ChannelDetails("15 minutes before", 15))

    /**
     * Holds the minutes of ITEMS in the same order, [0, 5, 15], so positions in both lists line
     * up. A null entry would become 0.
     */
    @JvmField
    val beforeStartOptions: List<Int> = ITEMS.map { it?.minutes ?: 0 }

    /**
     * Full-screen live playback of the navigator's channel (route `player`). It holds the screen's
     * states; [KeyboardNavigationHandler] moves them with the D-pad and [ScreenContent2] draws them:
     * the channel strip, categories and playlist chips, the programme strip and its popup and pickers.
     */
    @Composable
    @JvmStatic
    fun LiveTvContent(onBack: () -> Unit, viewModel: PlayerViewModel?) {
        // Without a passed view model, the screen gets one through Hilt.
        val vm = viewModel ?: hiltViewModel<PlayerViewModel>()
        // Each collectAsState value recomposes the screen when its flow emits. Below, navItems
        // feeds the strip, playing is the current channel, playlists gives the chip ids and
        // playlistRows gives their names.
        val navItems by vm.categoriesFlow.collectAsState()
        val playing by vm.selectedChannel.collectAsState()
        val playlists by vm.favoritesFlow.collectAsState()
        val playlistRows by vm.recentFlow.collectAsState()
        val favourites by vm.epgSourceFlow.collectAsState()
        val padding by vm.visibleChannels.collectAsState()
        // Seeded with the current playback state so the first frame already has it. The collector
        // in the effect below keeps it updated afterwards.
        val ui = remember { mutableStateOf(vm.playbackState.value) }
        // Reminder minutes keyed by buildCacheKey of a channel and a programme. The popup's
        // reminder mark checks for a key here.
        val reminders = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
        val recordings = remember { mutableStateOf<List<Recording>>(emptyList()) }
        val overlay = remember { mutableStateOf(false) }
        val errorIndex = remember { mutableIntStateOf(0) }
        val pickerIndex = remember { mutableIntStateOf(0) }
        val categoriesFocused = remember { mutableStateOf(false) }
        // Tracks where the D-pad focus is, starting on the channels. RecordingSection draws only
        // once the section reaches POPUP or a later one.
        val section = remember { mutableStateOf(GuideSection.CHANNELS) }
        val panel = remember { mutableStateOf(false) }
        val programIndex = remember { mutableIntStateOf(0) }
        val selected = remember { mutableStateOf<Channel?>(null) }
        val options = remember { mutableStateOf<List<FilterOption>>(emptyList()) }
        // Its program field holds the programme whose popup is open. onGuideAction sets it and
        // handleReminderAction reads it.
        val config = remember { GuideConfig() }
        val status = remember { mutableStateOf<String?>(null) }
        val popupTitle = remember { mutableStateOf("") }
        val buttonIndex = remember { mutableIntStateOf(0) }
        val reminderIndex = remember { mutableIntStateOf(0) }
        val recordIndex = remember { mutableIntStateOf(0) }
        val spareIndex = remember { mutableIntStateOf(0) }
        val spareIndex2 = remember { mutableIntStateOf(0) }
        val expanded = remember { mutableStateOf(false) }
        val categories = remember { mutableStateOf<List<CategoryUi>>(emptyList()) }
        val categoryId = remember { mutableStateOf<String?>(null) }
        val categoryIndex = remember { mutableIntStateOf(0) }
        val chips = remember { mutableStateOf<List<CategoryChip>>(emptyList()) }
        val chipId = remember { mutableStateOf<Long?>(null) }
        val chipIndex = remember { mutableIntStateOf(0) }
        val categoryName = remember { mutableStateOf("") }
        val categoryChosen = remember { mutableStateOf(false) }
        val strip = remember { mutableStateOf<List<Channel>>(emptyList()) }
        val loading = remember { mutableStateOf(false) }
        val programs = remember { mutableStateOf<List<Program>>(emptyList()) }
        val scope = rememberCoroutineScope()
        val focus = remember { FocusRequester() }
        // remember without keys reads the storage figures once for the screen's lifetime, so the
        // free space shown does not change while the screen stays open.
        val storage = remember { vm.getStorageStats() }

        // The four collectors run as children of one effect keyed on vm, so they are all cancelled
        // and restarted together if the view model changes.
        LaunchedEffect(vm) {
            launch { vm.playbackState.collect { ui.value = it } }
            launch { vm.currentSourceFlow.collect { reminders.value = it } }
            launch { vm.profilesFlow.collect { recordings.value = it } }
            launch { vm.selectedChannelIdFlow.collect { chipId.value = it } }
        }
        // Until a category is chosen the strip shows the navigator's list.
        LaunchedEffect(navItems) { if (!categoryChosen.value) strip.value = navItems }
        LaunchedEffect(playing) { selected.value = playing }
        LaunchedEffect(playlists, playlistRows) {
            // Each playlist id becomes a chip named after its matching row. An id 7 with no
            // matching row yet is named "7".
            chips.value = playlists.map { id -> CategoryChip(id, playlistRows.firstOrNull { it.id == id }?.name ?: "$id") }
        }
        // The categories of the chosen playlist, or of all active ones, after "All channels" and "Favourites".
        LaunchedEffect(chipId.value, playlists) {
            // A chosen chip narrows the list to its own playlist, so chipId 4 gives [4]. With no
            // chip chosen, every id in playlists is used.
            val ids = chipId.value?.let { listOf(it) } ?: playlists
            // combine emits only after every per-playlist flow has emitted once, then flattens
            // their lists. With no ids, a single empty list is used so the two fixed entries still
            // appear.
            val rows = if (ids.isEmpty()) flowOf(emptyList()) else combine(ids.map { vm.remoteRepository.observeLiveCategory(it) }) { it.toList().flatten() }
            // Lists of 10 and 20 channels give "All channels" a count of 30. A category id joins
            // the playlist id and the name with a separator character, and All channels has a null
            // id.
            rows.collect { list ->
                categories.value = listOf(CategoryUi(null, "All channels", list.sumOf { it.channelCount }), CategoryUi("__favorites__", "Favourites", 0, isFavorite = true)) +
                    list.map { CategoryUi("${it.playlistId}\u001f${it.name}", it.name, it.channelCount, it.isLocked) }
            }
        }
        // While the overlay is open, the picker's channel is shown, falling back to the playing
        // one when pickerIndex is outside the strip. When the overlay is closed, the shown channel
        // is always the playing one.
        val shown = (if (overlay.value) strip.value.getOrNull(pickerIndex.intValue) else null) ?: playing
        LaunchedEffect(shown) {
            // ChannelListLoader gets the programs and programIndex states. options is rebuilt from
            // programs.value only after that call returns, so the two steps must keep this order.
            ChannelListLoader(shown, vm, programs, programIndex)
            options.value = programs.value.map { FilterOption(it) }
        }
        // Keyed on the error, so the effect restarts each time the error changes, including when
        // it goes back to null.
        LaunchedEffect(ui.value.error, block = RefreshCoroutine(errorIndex, null) as suspend CoroutineScope.() -> Unit)
        // runCatching covers requestFocus failing when the requester is not yet attached to a
        // node.
        LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
        BackHandler(onBack = ChannelPopupAction(onBack, overlay, section, buttonIndex, categoriesFocused, panel) as () -> Unit)

        // Sampled only when the screen recomposes, so now and next move on with recompositions,
        // not with the clock.
        val nowSec = System.currentTimeMillis() / 1000
        // Both take the first match in list order: current is the programme airing now, and next
        // is the first one starting after now.
        val current = programs.value.firstOrNull { it.isAiringAt(nowSec) }
        val next = programs.value.firstOrNull { it.startEpochSec > nowSec }
        // Matches on id and playlistId together, and gives -1 when the playing channel is not in
        // the strip.
        val playingIndex = strip.value.indexOfFirst { it.id == playing?.id && it.playlistId == playing?.playlistId }
        val listing = GuideListing(recordings.value, reminders.value)
        // No handler exists while no channel is shown. onKeyEvent then returns false and leaves
        // the key unhandled.
        val keys = shown?.let {
            KeyboardNavigationHandler(
                strip.value, vm, playingIndex, onBack, ui, overlay, errorIndex, pickerIndex, categoriesFocused, section, panel,
                programIndex, selected, options, false, it, config, status, scope, popupTitle, buttonIndex, ITEMS, listing, config,
                reminderIndex, recordIndex, spareIndex, spareIndex2, expanded, categories, categoryId, categoryIndex, chips, chipId,
                chipIndex, categoryName, categoryChosen, strip, loading,
            )
        }
        // The box takes focus once at start through focus, and every key event reaches keys from
        // here.
        Box(
            Modifier.fillMaxSize().background(Color.Black).focusRequester(focus).onKeyEvent { keys?.invoke(it) ?: false }.focusable(),
        ) {
            // The video is drawn first, so the overlay column and the error card sit on top of it.
            VideoSurface(vm.playbackStore.player, Modifier.fillMaxSize())
            Column(Modifier.align(Alignment.BottomStart).fillMaxWidth()) {
                val popup = config.program
                // A recording counts for the shown channel when it is active and its channelUid
                // equals playlistId:id, for example "3:42" for channel 42 of playlist 3. The
                // reminder flag checks reminders for buildCacheKey of the shown channel and the
                // popup programme, the same key handleReminderAction uses.
                ScreenContent2(
                    strip.value, playingIndex, current, next, false, recordings.value.firstOrNull { r -> r.isRecordingActive() && shown != null && r.channelUid == "${shown.playlistId}:${shown.id}" },
                    favourites.toSet(), reminders, vm, shown, recordings, popup, shown, ITEMS,
                    popup != null && reminders.value.containsKey(vm.buildCacheKey(shown, popup)),
                    popup?.let { vm.findMatchingEntry(shown, it, recordings.value) }, storage,
                    pickerIndex, categoryName, categories, categoriesFocused, categoryIndex, categoryId, chips, chipId, section, chipIndex,
                    overlay, loading, programs, programIndex, panel, buttonIndex, reminderIndex, recordIndex,
                ).invoke(this, currentComposer, 0)
                // The last status message stays under the overlay until something writes another.
                status.value?.let { Text(it, color = ColorPalette.textPrimary, fontSize = 16.sp, modifier = Modifier.padding(horizontal = 48.dp, vertical = 8.dp)) }
            }
            val error = ui.value.error
            // The error card is hidden while the channel overlay is open and returns when the
            // overlay closes, if the error is still set.
            if (error != null && !overlay.value) {
                Column(
                    Modifier.align(Alignment.Center).width(420.dp).clip(RoundedCornerShape(16.dp)).background(ColorPalette.surfaceRaised).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text("Playback failed", color = ColorPalette.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text(error.message, color = ColorPalette.textSecondary, fontSize = 15.sp)
                    // errorIndex picks which of the three choices is highlighted; all three stay
                    // enabled.
                    listOf("Retry", "Channels", "Back").forEachIndexed { i, label -> OptionChip(label, i == errorIndex.intValue, true) }
                }
            }
        }
    }

    /**
     * The live player's overlay: the playlist chips (while [chipIndex] is not -1), the categories row
     * and the channel strip (while [overlayOpen]), the channel's now and next, and the programme strip
     * with its actions (while [programsFocused]).
     */
    @Composable
    @JvmStatic
    fun LiveTvContent(
        channels: List<Channel>, playingIndex: Int, pickerIndex: Int, categoryName: String, categories: List<CategoryUi>,
        categoriesFocused: Boolean, categoryIndex: Int, categoryId: String?, chips: List<CategoryChip>, chipId: Long?, chipIndex: Int,
        overlayOpen: Boolean, now: Program?, next: Program?, loading: Boolean, programs: List<Program>, programIndex: Int,
        programsFocused: Boolean, isLandscape: Boolean, recording: Recording?, favoriteIds: Set<String>,
        hasReminder: (Program) -> Boolean, isRecorded: (Program) -> Boolean, panelOpen: Boolean,
    ) {
        // The details follow the picker's channel while the overlay is open, otherwise the playing
        // one. An out-of-range index gives null and hides them.
        val channel = channels.getOrNull(if (overlayOpen) pickerIndex else playingIndex)
        Row(Modifier.fillMaxWidth().background(Color(0xCC000000)).padding(horizontal = 48.dp, vertical = 20.dp), verticalAlignment = Alignment.Bottom) {
            // A chipIndex of -1 hides the column. Index 0 is the All entry and chip i sits at
            // chipIndex i + 1, so chipIndex 2 highlights the second chip.
            if (chipIndex >= 0) {
                Column(Modifier.width(220.dp).padding(end = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    AllChannelsItem(chipIndex == 0, chipId == null)
                    chips.forEachIndexed { i, chip -> OptionChip(chip.name, chipIndex == i + 1, chip.id == chipId) }
                }
            }
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (overlayOpen) {
                    // The category highlight shows only while the categories row has focus; -1
                    // leaves every item unfocused.
                    CategoryRow(categories, if (categoriesFocused) categoryIndex else -1, categoryName, chips, chipId, chipIndex)
                    if (loading) drawLabel("Loading", categoryName, 15.dp)
                    val strip = rememberLazyListState()
                    // Re-runs when the picker moves or the list changes, and scrolls only for a
                    // valid index.
                    LaunchedEffect(pickerIndex, channels) { if (pickerIndex in channels.indices) strip.animateScrollToItem(pickerIndex) }
                    // At most one row carries the focus highlight: the channel strip loses it
                    // while the categories or programmes are focused.
                    val focused = if (!categoriesFocused && !programsFocused) pickerIndex else -1
                    LazyRow(state = strip, horizontalArrangement = Arrangement.spacedBy(8.dp), content = ChannelListContent(channels, playingIndex, focused, favoriteIds) as LazyListScope.() -> Unit)
                }
                // Now and next appear only while the overlay or the panel is open.
                if (channel != null && (overlayOpen || panelOpen)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        channel.number?.let { Text("$it", color = ColorPalette.accent, fontSize = 24.sp, fontWeight = FontWeight.Bold) }
                        Text(channel.name, color = ColorPalette.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                        if (recording != null) RecordingDot()
                    }
                    now?.let { Text("Now: ${it.title}", color = ColorPalette.textPrimary, fontSize = 17.sp) }
                    next?.let { Text("Next: ${it.title}", color = ColorPalette.textSecondary, fontSize = 15.sp) }
                }
                // The programme strip starts with Restart, Record now and Close at programIndex 0
                // to 2. This matches onGuideAction, which maps index 3 and up to the programme at
                // index minus 3.
                if (programsFocused && (overlayOpen || panelOpen)) {
                    val nowSec = System.currentTimeMillis() / 1000
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        item { iconActionButton(Icons.Filled.Refresh, "Restart", programIndex == 0, ColorPalette.textPrimary) }
                        item { iconActionButton(Icons.Filled.FiberManualRecord, "Record now", programIndex == 1, Color(0xFFE53935)) }
                        item { iconActionButton(Icons.Filled.Close, "Close", programIndex == 2, ColorPalette.textPrimary) }
                        ChannelGridLambda(programs, nowSec, true, programIndex, hasReminder, isRecorded).invoke(this)
                    }
                }
            }
        }
    }

    /**
     * The programme popup and its pickers over the strip: the [program]'s details with Reminder,
     * Record and Close ([buttonIndex]); the reminder choices ([reminderIndex]); the recording choices
     * ([recordIndex]) with the free storage.
     */
    @Composable
    @JvmStatic
    fun RecordingSection(
        section: GuideSection, program: Program?, channel: Channel?, options: List<ChannelDetails?>, buttonIndex: Int,
        reminderIndex: Int, recordIndex: Int, hasReminder: Boolean, isRecorded: Boolean, isLandscape: Boolean,
        storage: Pair<Long, Long>,
    ) {
        // Nothing is drawn without a programme and a channel, or while the section comes before
        // POPUP in GuideSection's declaration order.
        if (program == null || channel == null || section.ordinal < GuideSection.POPUP.ordinal) return
        Column(
            Modifier.fillMaxWidth().background(ColorPalette.surfaceRaised).padding(horizontal = 48.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            when (section) {
                GuideSection.REMINDER_PICKER -> ReminderPanel(program.title, "Remind me", index = reminderIndex, items = options)
                GuideSection.RECORDING_PICKER -> {
                    drawLabel(program.title, "Record", 18.dp)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OptionChip("Record now", recordIndex == 0, true)
                        OptionChip("Schedule", recordIndex == 1, true)
                    }
                    val (free, total) = storage
                    // Both figures are divided by 10^9 with integer division, so 12,500,000,000
                    // shows as 12 GB.
                    Text("Free storage: ${free / 1_000_000_000} GB of ${total / 1_000_000_000} GB", color = ColorPalette.textSecondary, fontSize = 14.sp)
                }
                else -> {
                    // POPUP, and any section from POPUP on that is not one of the two pickers,
                    // draws the details with three buttons.
                    drawProgramDetails(channel, program, options, buttonIndex, hasReminder, isRecorded, isLandscape)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The labels turn into removal actions when a reminder or recording
                        // already exists, matching the toggling in handleReminderAction.
                        iconActionButton(Icons.Filled.Notifications, if (hasReminder) "Remove reminder" else "Remind me", buttonIndex == 0, ColorPalette.textPrimary)
                        iconActionButton(Icons.Filled.FiberManualRecord, if (isRecorded) "Cancel recording" else "Record", buttonIndex == 1, Color(0xFFE53935))
                        iconActionButton(Icons.Filled.Close, "Close", buttonIndex == 2, ColorPalette.textPrimary)
                    }
                }
            }
        }
    }

    /** The categories row; the focused one ([index], -1 for none) is highlighted, the chosen one ([selectedName]) marked. */
    @Composable
    @JvmStatic
    fun CategoryRow(categories: List<CategoryUi>, index: Int, selectedName: String, chips: List<CategoryChip>, chipId: Long?, chipIndex: Int) {
        val row = rememberLazyListState()
        LaunchedEffect(index) { if (index in categories.indices) row.animateScrollToItem(index) }
        LazyRow(state = row, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The leading playlist entry appears only with more than one chip. It is named after
            // the chosen chip, or All playlists when none matches, and is highlighted whenever
            // chipIndex is not -1.
            if (chips.size > 1) item { OptionChip(chips.firstOrNull { it.id == chipId }?.name ?: "All playlists", chipIndex >= 0, true) }
            // A category with 12 channels reads "News (12)", and one with 0 shows its bare name.
            // Categories other than the chosen or focused one are drawn dimmed.
            itemsIndexed(categories) { i, category ->
                OptionChip(if (category.channelCount > 0) "${category.name} (${category.channelCount})" else category.name, i == index, category.name == selectedName || i == index)
            }
        }
    }

    /** The reminder choices of [title]; the one at [index] is highlighted. */
    @Composable
    @JvmStatic
    fun ReminderPanel(title: String, subtitle: String, labels: ArrayList<String> = arrayListOf(), index: Int = 0, items: List<ChannelDetails?> = ITEMS) {
        drawLabel(title, subtitle, 18.dp)
        // Non-empty labels replace the items' own labels, and a null item shows an empty chip.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            (labels.ifEmpty { items.map { it?.label.orEmpty() } }).forEachIndexed { i, label -> OptionChip(label, i == index, true) }
        }
    }

    /** An action of the programme strip or popup: its icon and label, filled while focused. */
    @Composable
    @JvmStatic
    @JvmName("iconActionButton")
    fun iconActionButton(icon: ImageVector, label: String, focused: Boolean, tint: Color) {
        // A 999 dp corner radius makes a pill shape whatever the content's height.
        Row(
            Modifier.clip(RoundedCornerShape(999.dp)).background(if (focused) ColorPalette.accent else ColorPalette.surfaceHigh).padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, null, tint = if (focused) ColorPalette.onAccent else tint, modifier = Modifier.size(18.dp))
            Text(label, color = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary, fontSize = 15.sp)
        }
    }

    /** The popup's programme: time, title, description and its marks. */
    @Composable
    @JvmStatic
    fun drawProgramDetails(channel: Channel, program: Program, items: List<ChannelDetails?>, index: Int, hasReminder: Boolean, isRecorded: Boolean, isLandscape: Boolean) {
        // Times use the device locale and default time zone. Epoch seconds are multiplied by 1000
        // because Date takes milliseconds.
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        drawLabel(program.title, "${channel.name} · ${time.format(Date(program.startEpochSec * 1000))}–${time.format(Date(program.stopEpochSec * 1000))}", 20.dp)
        // Landscape allows four description lines; otherwise two.
        program.description?.let { Text(it, color = ColorPalette.textSecondary, fontSize = 14.sp, maxLines = if (isLandscape) 4 else 2) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // An empty subtitle makes drawLabel show only the 14 sp title.
            if (hasReminder) drawLabel("Reminder set", "", 14.dp)
            if (isRecorded) RecordingDot()
        }
    }

    /**
     * A programme of the strip: its time and title, with its marks ([onClick]: a reminder is set,
     * [onFocus]: it is recorded); [airing] ones show their progress.
     */
    @Composable
    @JvmStatic
    fun SessionItem(item: Program, airing: Boolean, focused: Boolean, onClick: Boolean, onFocus: Boolean, nowMillis: Long) {
        val program = item
        val hasReminder = onClick
        val isRecorded = onFocus
        // nowMillis is used as epoch seconds in the progress maths below, alongside the
        // programme's start and stop.
        val nowSec = nowMillis
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        Column(
            Modifier.width(220.dp).clip(RoundedCornerShape(10.dp)).background(if (focused) ColorPalette.accent else ColorPalette.surfaceHigh).padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(time.format(Date(program.startEpochSec * 1000)), color = if (focused) ColorPalette.onAccent else ColorPalette.textSecondary, fontSize = 13.sp)
                if (hasReminder) Icon(Icons.Filled.Notifications, "Reminder", tint = ColorPalette.textPrimary, modifier = Modifier.size(14.dp))
                if (isRecorded) RecordingDot()
            }
            Text(program.title, color = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary, fontSize = 15.sp, maxLines = 1)
            if (airing) {
                // Kept at 1 or more so a programme with equal start and stop does not divide by
                // zero.
                val length = (program.stopEpochSec - program.startEpochSec).coerceAtLeast(1)
                Box(Modifier.fillMaxWidth().height(3.dp).background(ColorPalette.textMuted)) {
                    // Start 1000, stop 4600 and now 2800 give 1800 / 3600 = 0.5, a half-filled
                    // bar. Times outside the programme clamp to an empty or full bar.
                    Box(Modifier.fillMaxWidth(((nowSec - program.startEpochSec).toFloat() / length).coerceIn(0f, 1f)).height(3.dp).background(ColorPalette.textPrimary))
                }
            }
        }
    }

    /** A row of the channel strip ([isLoading]: a favourite). */
    @Composable
    @JvmStatic
    fun GuideChannelRow(idx: Int, channel: Channel, isSelected: Boolean, isFocused: Boolean, isLoading: Boolean) =
        drawChannelItem(idx, channel, isFocused, isSelected, isLoading)

    /** A channel of the strip: number and name, marked while playing or a favourite. */
    @Composable
    @JvmStatic
    fun drawChannelItem(index: Int, channel: Channel, focused: Boolean, playing: Boolean, favourite: Boolean) {
        Column(
            Modifier.width(180.dp).clip(RoundedCornerShape(10.dp)).background(if (focused) ColorPalette.accent else ColorPalette.surfaceHigh).padding(10.dp),
        ) {
            // A channel without a number shows its position plus one, so the first reads 1. A
            // favourite adds a star and the playing channel a ▶, as in "12 ★ ▶".
            Text("${channel.number ?: index + 1}${if (favourite) " ★" else ""}${if (playing) " ▶" else ""}", color = if (focused) ColorPalette.onAccent else ColorPalette.textSecondary, fontSize = 13.sp)
            Text(channel.name, color = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary, fontSize = 15.sp, maxLines = 1)
        }
    }

    /** A title with a smaller line under it; [size] is the title's height. */
    @Composable
    @JvmStatic
    @JvmName("drawLabel")
    fun drawLabel(text: String, label: String, size: Dp) {
        Column {
            // The Dp's number is reused as sp, so 18.dp gives 18 sp text.
            Text(text, color = ColorPalette.textPrimary, fontSize = (size.value).sp, fontWeight = FontWeight.Bold)
            if (label.isNotEmpty()) Text(label, color = ColorPalette.textSecondary, fontSize = 14.sp)
        }
    }

    /** The red dot of a recording. */
    @Composable
    @JvmStatic
    @JvmName("RecordingDot")
    fun RecordingDot(size: Dp = 10.dp, color: Color = Color(0xFFE53935)) {
        Box(Modifier.size(size).clip(CircleShape).background(color))
    }

    /** The chip column's first entry: every playlist. */
    @Composable
    @JvmStatic
    fun AllChannelsItem(focused: Boolean, selected: Boolean) = OptionChip("All", focused, selected || focused)

    /** Stores [value] as the channel picker's index. */
    @JvmStatic
    fun setPickerIndex(state: MutableIntState, value: Int) { state.intValue = value }

    /** Stores [value] as the programme strip's index. */
    @JvmStatic
    fun setRecordingIndex(state: MutableIntState, value: Int) { state.intValue = value }

    @JvmStatic
    fun getStateValue(state: MutableState<Boolean>): Boolean = state.value

    @JvmStatic
    fun setStateValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /**
     * OK on the programme strip: its first three entries are Restart (the stream again), Record now
     * (the [channel] from now for three hours) and Close; a programme after them opens its popup.
     */
    fun onGuideAction(
        isLandscape: Boolean, viewModel: PlayerViewModel, channel: Channel, pending: GuideConfig, index: MutableIntState,
        status: MutableState<String?>, scope: CoroutineScope, options: MutableState<List<FilterOption>>, title: MutableState<String>,
        buttonIndex: MutableIntState, section: MutableState<GuideSection>,
    ) {
        // Reads the programmes from options, whose order matches the programme strip after its
        // three actions.
        val programs = options.value
        // Index 5, for example, opens the popup of the third programme, programs[2]. An index past
        // the list does nothing.
        when (val i = index.intValue) {
            0 -> viewModel.playbackStore.play()
            1 -> scope.launch {
                // 10800 seconds is three hours. The job runs in the passed scope, and runCatching
                // turns any failure into the failure message.
                val done = runCatching { viewModel.playerContext.execute(InstantRecordingJob(viewModel.playerContext, channel, 10800L)) }.isSuccess
                status.value = if (done) "Recording ${channel.name}" else "Recording failed"
            }
            // Close moves the focus back to the channel strip.
            2 -> section.value = GuideSection.CHANNELS
            else -> programs.getOrNull(i - 3)?.let {
                // The programme is stored before the section switches, because
                // handleReminderAction returns false without it. The popup opens on its first
                // button.
                pending.program = it.program
                title.value = it.program.title
                buttonIndex.intValue = 0
                section.value = GuideSection.POPUP
            }
        }
    }

    /**
     * Keys of the programme popup and its pickers. The popup's ◀ ▶ choose Reminder, Record or Close;
     * the reminder picker stores the chosen one in the reminder store, the recording picker records
     * now or schedules the programme (with the padding of the settings), and an existing reminder or
     * recording is removed instead. Returns whether the key was used.
     */
    fun handleReminderAction(
        options: List<ChannelDetails?>, listing: GuideListing, section: MutableState<GuideSection>, buttonIndex: MutableIntState,
        viewModel: PlayerViewModel, pending: GuideConfig, isLandscape: Boolean, channel: Channel, overlay: MutableState<Boolean>,
        pickerIndex: MutableIntState, panel: MutableState<Boolean>, reminderIndex: MutableIntState, status: MutableState<String?>,
        recordIndex: MutableIntState, spare: MutableIntState, spare2: MutableIntState, key: Key,
    ): Boolean {
        // Without a pending programme the key is not used, whatever the section.
        val program = pending.program ?: return false
        val ok = key == Key.Enter || key == Key.DirectionCenter
        // Reminders are stored and looked up under this key, so the popup, the picker and the
        // screen all agree.
        val reminderKey = viewModel.buildCacheKey(channel, program)
        // The recording picker's results: StateSetter 22 (scheduled) and 23 (cancelled) write their messages.
        @Suppress("UNCHECKED_CAST") val done = { kind: Int -> app.ui.StateSetter(status, kind) as (Boolean) -> Unit }
        when (section.value) {
            GuideSection.POPUP -> when {
                // The popup's buttons run from 0 to 2, and the index clamps at both ends.
                key == Key.DirectionLeft -> buttonIndex.intValue = (buttonIndex.intValue - 1).coerceAtLeast(0)
                key == Key.DirectionRight -> buttonIndex.intValue = (buttonIndex.intValue + 1).coerceAtMost(2)
                // Up leaves the popup for the programme strip without clearing the pending
                // programme.
                key == Key.DirectionUp -> section.value = GuideSection.PROGRAMS
                // Reminder toggles: an existing one is removed at once; otherwise the picker opens
                // on its first choice.
                ok && buttonIndex.intValue == 0 ->
                    if (listing.reminders.containsKey(reminderKey)) viewModel.historyState.removeReminder(reminderKey)
                    else { reminderIndex.intValue = 0; section.value = GuideSection.REMINDER_PICKER }
                // Record toggles too: a matching recording is cancelled; otherwise the recording
                // picker opens on Record now. Cancelling runs in viewModelScope, so it continues
                // after the screen goes.
                ok && buttonIndex.intValue == 1 -> {
                    val recording = viewModel.findMatchingEntry(channel, program, listing.recordings)
                    if (recording != null) viewModel.viewModelScope.launch { CancelRecordingContinuation(done(23), recording, viewModel)() }
                    else { recordIndex.intValue = 0; section.value = GuideSection.RECORDING_PICKER }
                }
                // OK on Close (index 2) returns to the programme strip.
                ok -> section.value = GuideSection.PROGRAMS
                else -> return false
            }
            GuideSection.REMINDER_PICKER -> when {
                key == Key.DirectionLeft -> reminderIndex.intValue = (reminderIndex.intValue - 1).coerceAtLeast(0)
                // Clamps to the last choice, index 2 for the three ITEMS. With an empty list the
                // index goes to -1, and OK then stores 0 minutes.
                key == Key.DirectionRight -> reminderIndex.intValue = (reminderIndex.intValue + 1).coerceAtMost(options.size - 1)
                ok -> {
                    // Stores the chosen minutes under the programme's key (index 1 gives 5), then
                    // returns to the popup.
                    viewModel.historyState.addReminder(options.getOrNull(reminderIndex.intValue)?.minutes ?: 0, reminderKey)
                    status.value = "Reminder set: ${program.title}"
                    section.value = GuideSection.POPUP
                }
                else -> return false
            }
            GuideSection.RECORDING_PICKER -> when {
                key == Key.DirectionLeft -> recordIndex.intValue = 0
                key == Key.DirectionRight -> recordIndex.intValue = 1
                ok -> {
                    // The two values of visibleChannels are read at the key press and passed to
                    // the scheduler as the lead and tail padding.
                    val (lead, tail) = viewModel.visibleChannels.value
                    viewModel.viewModelScope.launch {
                        if (recordIndex.intValue == 0) {
                            // Record now lasts until the programme's stop, so a stop 1800 seconds
                            // away gives 1800. A programme already over still records 60 seconds.
                            val started = runCatching { viewModel.playerContext.execute(InstantRecordingJob(viewModel.playerContext, channel, (program.stopEpochSec - System.currentTimeMillis() / 1000).coerceAtLeast(60))) }.isSuccess
                            status.value = if (started) "Recording ${channel.name}" else "Recording ${channel.name} failed"
                        } else ScheduleRecordingContinuation(done(22), viewModel, channel, program, lead, tail)()
                    }
                    // The section returns to the popup at once; the launched job writes its status
                    // message later.
                    section.value = GuideSection.POPUP
                }
                else -> return false
            }
            else -> return false
        }
        // Every branch that did not return false has used the key.
        return true
    }

    /** Brings the list's item [index] into view (the pager jumps). */
    @JvmStatic
    suspend fun loadItemAt(state: LazyListState, index: Int) = state.scrollToItem(index)

    /** The player's picture without controls. */
    @Composable
    internal fun VideoSurface(player: Player, modifier: Modifier) {
        // The view is built once without controls. update attaches the player on each
        // recomposition, and onRelease detaches it when the view leaves.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false } },
            update = { it.player = player },
            onRelease = { it.player = null },
            modifier = modifier,
        )
    }

    /** A small filter chip: highlighted when selected, dimmed when disabled. */
    @Composable
    @JvmStatic
    fun OptionChip(value: String, selected: Boolean, enabled: Boolean) {
        Box(
            Modifier.clip(RoundedCornerShape(999.dp))
                .background(if (selected) ColorPalette.accent else ColorPalette.surfaceHigh)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Text(
                value,
                color = when {
                    // A disabled chip keeps the selected background, but its muted text takes
                    // precedence over the selected colour.
                    !enabled -> ColorPalette.textMuted
                    selected -> ColorPalette.onAccent
                    else -> ColorPalette.textPrimary
                },
                fontSize = 15.sp,
            )
        }
    }
}
