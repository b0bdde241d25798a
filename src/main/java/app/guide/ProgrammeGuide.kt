/*
 * Draws a TV programme guide in Compose: a card for one programme, a time ruler, and a vertical
 * list of channel rows whose programme blocks sit on a timeline at 8 dp per minute of window time.
 * GuideRoute collects guide state, the clock, reminders and recordings from vm. It keeps the
 * cursor (row, programme index, focused column) and the dialog state itself, and changes them only
 * from key events on one focusable box. The ruler and every channel row share one ScrollState, so
 * they scroll together. Enter on a programme opens ChannelDetails, whose actions GuideRoute builds
 * from the programme's timing, reminder and matching recording.
 */
package app.guide

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import image.ChannelLogo
import app.login.ActionRunner
import app.model.Channel
import app.model.Program
import app.model.Recording
import app.model.RecordingStatus
import app.tv.theme.ColorPalette
import theme.Fonts
import app.tv.ui.ScreenContainer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Width of the channel column in dp. ChannelGuide and TimelineRuler both reserve it, so the
 * ruler's timeline starts directly above the programme blocks.
 */
const val GuideWidth = 300f
/**
 * Height in dp of each channel row in the list.
 */
const val RowHeight = 104f
/**
 * Used as a width floor, not a height: a programme block is never drawn narrower than 70 dp, and
 * its textStart never exceeds the block width minus 70.
 */
const val MinRowHeight = 70f

/**
 * One channel row: a fixed-width channel cell followed by a horizontally scrolling timeline of
 * programme blocks. channelRowSelected is true when the programme column has focus. The channel
 * cell is highlighted only while this row is selected and the cursor is in the channel column. A
 * block is highlighted only while the cursor is in the programme column, on this row, at index
 * selectedProgram. Reminders are looked up by the key "<channel id>|<start>", the same form
 * matching compares with epgProgramId.
 */
@Composable
fun ChannelGuide(
    row: GuideRow, rowIndex: Int, selectedRow: Int, selectedProgram: Int, channelRowSelected: Boolean,
    loading: Boolean, now: Long, windowStart: Long, windowEnd: Long,
    reminders: Map<String, *>, scrollState: ScrollState, recordings: List<Recording>,
) {
    val channelFocus = rowIndex == selectedRow && !channelRowSelected
    Row(Modifier.height(RowHeight.dp)) {
        Row(
            Modifier.width(GuideWidth.dp).fillMaxHeight().padding(end = 14.dp).clip(RoundedCornerShape(16.dp))
                .background(if (channelFocus) ColorPalette.accentSurface else Color(0x0DFFFFFF))
                .border(
                    if (channelFocus) 2.dp else 1.dp,
                    if (channelFocus) ColorPalette.accent else ColorPalette.border,
                    RoundedCornerShape(16.dp),
                )
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The number cell is left out entirely when the channel has no number, so the logo
            // then starts the cell.
            row.channel.number?.let {
                Text(it.toString(), Modifier.width(40.dp), color = ColorPalette.textLight, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = Fonts.display)
            }
            Box(
                Modifier.size(54.dp).clip(RoundedCornerShape(12.dp)).background(Color(0xFF0E1118))
                    .border(1.dp, ColorPalette.border, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                ChannelLogo(row.channel.logoUrl, null, Modifier.size(44.dp))
            }
            // Favourite channels show their name in the accent colour; the name wraps to at most
            // two lines, then ends in an ellipsis.
            Text(
                row.channel.name,
                color = if (row.channel.isFavorite) ColorPalette.accent else ColorPalette.textPrimary,
                fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.body,
                overflow = TextOverflow.Ellipsis, maxLines = 2,
            )
        }
        // How far the row is scrolled, in dp: a programme that began left of it keeps its text in view.
        val scrolled = with(LocalDensity.current) { scrollState.value.toDp().value }
        // scrollState is the same instance passed to TimelineRuler and to every other row, so
        // scrolling it moves the ruler and all rows in step.
        Box(Modifier.fillMaxWidth().fillMaxHeight().horizontalScroll(scrollState)) {
            // Timeline content width is whole window minutes times 8 dp. For a three-hour window:
            // 10800 s / 60 = 180 minutes, and 180 × 8 = 1440 dp. Integer division drops a trailing
            // partial minute.
            Box(Modifier.width((((windowEnd - windowStart) / 60).toInt() * 8f).dp).fillMaxHeight()) {
                // With no programmes, a placeholder sits 16 dp right of the now-line; its text
                // depends on whether the guide is still loading.
                if (row.programs.isEmpty()) {
                    Text(
                        if (loading) "Loading guide…" else "No programme information",
                        Modifier.offset(x = (durationToWidth(now, windowStart) + 16f).dp).align(Alignment.CenterStart),
                        color = ColorPalette.textLight, fontSize = 15.sp, fontFamily = Fonts.body,
                    )
                }
                row.programs.forEachIndexed { index, program ->
                    val programSelected = channelRowSelected && rowIndex == selectedRow && index == selectedProgram
                    // Live uses a half-open interval: a programme ending exactly at now is no
                    // longer live, and one starting exactly at now already is.
                    val live = now < program.stopEpochSec && program.startEpochSec <= now
                    val hasReminder = reminders.containsKey(row.channel.id + "|" + program.startEpochSec)
                    // Left edge in dp from the window start, clamped to 0, so a programme that
                    // began before the window is drawn from the timeline's left edge.
                    val offset = durationToWidth(program.startEpochSec, windowStart)
                    // Only the part inside the window counts. A programme starting 10 minutes
                    // before the window and ending 20 minutes after its start gets 1200 s / 60 × 8
                    // = 160 dp, not 240.
                    val width = (program.stopEpochSec - max(program.startEpochSec, windowStart)) / 60f * 8f
                    // textStart moves the text right by however far the view has scrolled past the
                    // block's left edge, so the title stays visible. For example, scrolled 400 dp,
                    // offset 240 and width 480 give 160 dp, which lies within 0..410. The upper
                    // bound, width − 70 (or 0 for narrow blocks), keeps the text inside the block.
                    ProgrammeRow(
                        program, live, programSelected, hasReminder, recordings.matching(row.channel, program) != null,
                        (scrolled - offset).coerceIn(0f, (width - MinRowHeight).coerceAtLeast(0f)).dp,
                        Modifier.offset(x = offset.dp).width(width.dp.coerceAtLeast(MinRowHeight.dp)),
                    )
                }
                // The now-line, moved each minute with the clock.
                Box(Modifier.offset(x = durationToWidth(now, windowStart).dp).width(2.dp).fillMaxHeight().background(ColorPalette.accent))
            }
        }
    }
}

/**
 * One row of the details dialog. It only draws and handles no input; GuideRoute's key handler
 * moves the selection and runs the action. Text colour is chosen in order: selected wins, then
 * destructive, then primary. An action that is both destructive and primary therefore shows the
 * danger colour.
 */
@Composable
fun ActionButton(label: String, selected: Boolean, primary: Boolean, destructive: Boolean) {
    Row(
        Modifier.fillMaxWidth().height(56.dp).clip(RoundedCornerShape(14.dp))
            .background(if (selected) ColorPalette.accent else Color(0x0AFFFFFF))
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) ColorPalette.pureWhite else ColorPalette.border,
                RoundedCornerShape(14.dp),
            )
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            color = if (selected) Color(0xFF1A1206) else if (destructive) ColorPalette.danger else if (primary) ColorPalette.accent else ColorPalette.textPrimary,
            fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.body,
        )
    }
}

/**
 * Header card for program, which may be null. The badge reads NOW for a live programme, NEXT for
 * one that starts after now, and GUIDE otherwise, which covers both null and ended programmes. The
 * title falls back to a prompt when there is no programme.
 */
@Composable
fun SelectedProgrammeCard(program: Program?, now: Long) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(Color(0x0DFFFFFF))
            .border(1.dp, ColorPalette.border, RoundedCornerShape(18.dp))
            .padding(horizontal = 26.dp, vertical = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val live = program != null && now < program.stopEpochSec && program.startEpochSec <= now
        val next = program != null && program.startEpochSec > now
        Box(
            Modifier.height(30.dp).clip(RoundedCornerShape(8.dp))
                .background(Color(if (live) 0x29F5A524 else 0x14FFFFFF))
                .border(1.dp, if (live) Color(0x80F5A524) else ColorPalette.border, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                if (live) "NOW" else if (next) "NEXT" else "GUIDE",
                color = if (live) ColorPalette.accent else ColorPalette.textMuted,
                fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Fonts.body,
            )
        }
        Column(Modifier.weight(1f)) {
            Text(
                program?.title ?: "Select a programme",
                color = ColorPalette.pureWhite, fontSize = 24.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.display,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            // A blank description is treated like a missing one, so no empty second line is drawn.
            val description = program?.description?.takeIf { it.isNotBlank() }
            if (description != null) {
                Text(
                    description, Modifier.padding(top = 5.dp),
                    color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = Fonts.body,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                )
            }
        }
        // The time range is shown only when there is a programme.
        if (program != null) {
            Text(
                "${formatTime(program.startEpochSec)} – ${formatTime(program.stopEpochSec)}",
                color = ColorPalette.pureWhite, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.body,
            )
        }
    }
}

/**
 * Modal details overlay drawn over the whole screen on a translucent black scrim. It renders
 * actions with the one at selectedAction highlighted, but takes no input itself; GuideRoute builds
 * the list and runs the chosen onClick.
 */
@Composable
fun ChannelDetails(channel: Channel, program: Program, now: Long, actions: List<GuideAction>, selectedAction: Int) {
    val live = now < program.stopEpochSec && program.startEpochSec <= now
    // ended and live never hold together; a programme that has not started is neither, and the
    // overlay then shows only its times.
    val ended = program.stopEpochSec <= now
    Box(Modifier.fillMaxSize().background(Color(0xB3000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(560.dp).clip(RoundedCornerShape(22.dp)).background(ColorPalette.cardBackground)
                .border(1.dp, ColorPalette.border, RoundedCornerShape(22.dp)).padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(channel.name, color = ColorPalette.accent, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.body)
            Text(
                program.title, color = ColorPalette.pureWhite, fontSize = 23.sp, fontWeight = FontWeight.SemiBold,
                fontFamily = Fonts.display, overflow = TextOverflow.Ellipsis, maxLines = 2,
            )
            Text(
                "${formatTime(program.startEpochSec)} – ${formatTime(program.stopEpochSec)}${if (live) "  · LIVE now" else ""}",
                color = ColorPalette.textLight, fontSize = 15.sp, fontFamily = Fonts.body,
            )
            if (ended) {
                Text("This programme has ended.", Modifier.padding(top = 4.dp), color = ColorPalette.textLight, fontSize = 15.sp, fontFamily = Fonts.body)
            }
            Spacer(Modifier.height(10.dp))
            actions.forEachIndexed { index, action ->
                ActionButton(action.label, index == selectedAction, action.primary, action.destructive)
            }
        }
    }
}

/**
 * One programme block. modifier carries the block's offset and width from ChannelGuide, and
 * textStart pads the text from the left so the title follows horizontal scrolling. Unselected live
 * blocks get a slightly brighter fill than other unselected blocks.
 */
@Composable
fun ProgrammeRow(program: Program, live: Boolean, selected: Boolean, hasReminder: Boolean, recording: Boolean, textStart: Dp, modifier: Modifier) {
    Box(
        modifier.fillMaxHeight().padding(end = 8.dp).clip(RoundedCornerShape(14.dp))
            .background(if (selected) ColorPalette.accentSurface else Color(if (live) 0x12FFFFFF else 0x0BFFFFFF))
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) ColorPalette.accent else ColorPalette.border,
                RoundedCornerShape(14.dp),
            )
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(Modifier.padding(start = textStart)) {
            Row(Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long title shrink and end in an ellipsis so the
                // reminder and recording icons after it stay visible, without stretching short
                // titles.
                Text(
                    program.title, Modifier.weight(1f, fill = false),
                    color = if (selected) ColorPalette.pureWhite else ColorPalette.textPrimary,
                    fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.body,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                )
                if (hasReminder) {
                    Icon(Icons.Default.Bookmark, null, Modifier.size(14.dp), tint = ColorPalette.accent)
                }
                if (recording) {
                    Icon(Icons.Default.FiberManualRecord, "Recording", Modifier.size(14.dp), tint = ColorPalette.danger)
                }
            }
            Text(
                "${formatTime(program.startEpochSec)} – ${formatTime(program.stopEpochSec)}${if (live) "  · LIVE" else ""}",
                Modifier.padding(top = 5.dp),
                color = if (live) ColorPalette.accent else ColorPalette.textLight,
                fontSize = 13.sp, fontFamily = Fonts.body, maxLines = 1,
            )
        }
    }
}

/**
 * Indeterminate spinner: a 270° arc rotated through a full turn every 900 ms at constant speed,
 * repeating without end.
 */
@Composable
fun LoadingSpinner() {
    val transition = rememberInfiniteTransition("spin")
    val angle by transition.animateFloat(
        0f, 360f, infiniteRepeatable(tween(900, easing = LinearEasing)), "a",
    )
    Canvas(Modifier.size(44.dp)) {
        rotate(angle) {
            drawArc(
                color = ColorPalette.accent, startAngle = 0f, sweepAngle = 270f, useCenter = false,
                style = Stroke(4.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}

/**
 * Time ruler above the list: the current clock over the channel column, then a label every 30
 * minutes of the window. It uses the same 8 dp per minute scale and the same scrollState as the
 * rows, so each label stays above its time.
 */
@Composable
fun TimelineRuler(start: Long, end: Long, scrollState: ScrollState, now: Long) {
    Row(Modifier.height(30.dp)) {
        // The clock, over the channel column.
        Box(Modifier.width(GuideWidth.dp)) {
            Text(formatTime(now), Modifier.padding(start = 16.dp), color = ColorPalette.accent, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Fonts.body)
        }
        Box(Modifier.fillMaxWidth().horizontalScroll(scrollState)) {
            // Same width formula as ChannelGuide's timeline, so both contents have equal length
            // and scroll in step.
            val minutes = ((end - start) / 60).toInt()
            Box(Modifier.width((minutes * 8f).dp).height(30.dp)) {
                // a label every half hour
                for (offset in 0..minutes step 30) {
                    // Labels count from start, not from clock half-hours: with start at 18:10 they
                    // read 18:10, 18:40 and so on. Offset 60 lands at 60 × 8 = 480 dp.
                    Text(
                        formatTime(offset * 60L + start),
                        Modifier.offset(x = (offset * 8f).dp).padding(start = 12.dp),
                        color = ColorPalette.textLight, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = Fonts.body,
                    )
                }
            }
        }
    }
}

/**
 * Screen entry point. Holds the cursor as local state: selectedRow, programIndex, focus (channel
 * or programme column), the dialog flag and selectedAction. rows, now, reminders and recordings
 * are collected from vm, and the screen recomposes when they change. All navigation goes through
 * the onKeyEvent handler below.
 */
@Composable
fun GuideRoute(onBack: () -> Unit, onWatch: () -> Unit, vm: GuideViewModel = hiltViewModel()) {
    val state by vm.state.collectAsState()
    val now by vm.now.collectAsState()
    val reminders by vm.reminders.collectAsState()
    val recordings by vm.recordings.collectAsState()
    val rows = state.rows
    var selectedRow by remember { mutableIntStateOf(0) }
    var programIndex by remember { mutableIntStateOf(0) }
    var focus by remember { mutableStateOf(GuideFocus.CHANNELS) }
    // The dialog flag is kept as a MutableState object so the same state can be passed to
    // ActionRunner for the favourite action, while the delegated var below reads and writes it
    // directly.
    val dialogState = remember { mutableStateOf(false) }
    var dialogOpen by dialogState
    var selectedAction by remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    val focusRequester = remember { FocusRequester() }
    // row is null when rows is empty or selectedRow is out of range, and a null row disables both
    // the programme column and the dialog.
    val row = rows.getOrNull(selectedRow)
    // the programme under the cursor while the programme column has focus
    val focusedProgram = if (focus == GuideFocus.PROGRAMS && row != null) row.programs.getOrNull(programIndex) else null
    // otherwise the card shows what is live on the selected channel, else what comes next
    val shownProgram = focusedProgram
        ?: row?.programs?.firstOrNull { it.startEpochSec <= now && now < it.stopEpochSec }
        ?: row?.programs?.firstOrNull { it.stopEpochSec > now }

    // index of the live programme, else of the next one, else 0
    fun liveProgrammeIndex(programs: List<Program>): Int {
        // Works in two passes: first it looks for the programme covering now, then for the first
        // one not yet ended. With now at 20:10 and [19:00–20:00, 20:00–21:00], the first pass
        // returns 1. If every programme has ended, or the list is empty, the result is 0. now is
        // the value from the composition in which this function was created.
        var index = 0
        for (program in programs) {
            if (program.startEpochSec <= now && now < program.stopEpochSec) return index
            index++
        }
        var next = 0
        for (program in programs) {
            if (program.stopEpochSec > now) return next
            next++
        }
        return 0
    }

    // Moves focus into the programme column at the live or next programme. On a row with no
    // programmes nothing changes, and focus stays on the channel.
    fun enterProgrammes() {
        val programs = row?.programs ?: emptyList()
        if (programs.isNotEmpty()) {
            programIndex = liveProgrammeIndex(programs)
            focus = GuideFocus.PROGRAMS
        }
    }

    // moves to another channel, keeping the cursor at the same time of day
    fun selectRow(index: Int) {
        // The reference time is the focused programme's start, or now while the channel column has
        // focus. The target is the first programme not ended by that time, which is either the one
        // covering it or the next. For example, moving from a 20:00 start onto a row with
        // [19:30–20:30, 20:30–21:00] picks index 0. If all have ended, the last is used; an empty
        // row gives 0, since its lastIndex is −1.
        val time = focusedProgram?.startEpochSec ?: now
        val programs = rows.getOrNull(index)?.programs ?: emptyList()
        var target = programs.indexOfFirst { time < it.stopEpochSec }
        if (target < 0) target = programs.lastIndex
        selectedRow = index
        programIndex = if (target >= 0) target else 0
    }

    // Scrolls the shared timeline to the cursor's time whenever the cursor, focus or window
    // changes. With the window starting at 18:00 and a focused programme at 19:30, it scrolls to
    // 90 × 8 = 720 dp, converted to pixels for ScrollState. now is not a key, so clock ticks alone
    // do not re-scroll.
    LaunchedEffect(focus, programIndex, selectedRow, rows.size, state.windowEndSec, state.windowStartSec) {
        val time = focusedProgram?.startEpochSec ?: now
        val x = with(density) { durationToWidth(time, state.windowStartSec).dp.roundToPx() }
        scrollState.animateScrollTo(x)
    }
    // Keeps the selected channel in view in the vertical list. The range check avoids scrolling to
    // an index that no longer exists after rows shrink.
    LaunchedEffect(selectedRow, rows.size) {
        if (selectedRow in rows.indices) listState.animateScrollToItem(selectedRow)
    }
    // Set once the first non-empty rows have arrived, so later refreshes of rows leave the cursor
    // where it is.
    var initialized by remember { mutableStateOf(false) }
    LaunchedEffect(rows) {
        if (!initialized && rows.isNotEmpty()) {
            // Clamp before indexing, so rows[selectedRow] stays in bounds.
            selectedRow = selectedRow.coerceIn(0, rows.lastIndex)
            programIndex = liveProgrammeIndex(rows[selectedRow].programs)
            initialized = true
        }
    }
    // Focus goes to the key-handling box once rows exist, and again if their count changes.
    // runCatching keeps a failed request from throwing out of the effect.
    LaunchedEffect(rows.size) {
        if (rows.isNotEmpty()) runCatching { focusRequester.requestFocus() }
    }

    // The action list exists only while the dialog is open on a programme; otherwise it is empty,
    // and Up, Down and Enter in the dialog have nothing to act on. It is rebuilt on each
    // recomposition, so labels follow the current reminder, recording and favourite state.
    val actions = if (dialogOpen && row != null && focusedProgram != null) {
        val live = focusedProgram.startEpochSec <= now && now < focusedProgram.stopEpochSec
        val ended = focusedProgram.stopEpochSec <= now
        val channel = row.channel
        // A recording found by matching switches the recording action to its stop or cancel form.
        val recording = recordings.matching(channel, focusedProgram)
        val hasReminder = reminders.containsKey(channel.id + "|" + focusedProgram.startEpochSec)
        // ActionRunner 1 closes the dialog and stars or unstars the channel (FavoriteToggleJob).
        val favorite = GuideAction(if (channel.isFavorite) "Remove from favourites" else "Add to favourites", onClick = ActionRunner(vm, channel, dialogState, 1))
        buildList {
            // An ended programme offers only Close. A live one offers watch and record-now or
            // stop. A future one offers reminder and schedule or cancel. Both then offer the
            // favourite toggle; Close is always last.
            if (ended) {
                add(GuideAction("Close", onClick = { dialogOpen = false }))
            } else if (live) {
                // Each action sets dialogOpen to false, so keys go back to grid navigation after
                // it runs. Watch calls vm.watch first and onWatch after closing.
                add(GuideAction("Watch now", primary = true, onClick = { vm.watch(channel); dialogOpen = false; onWatch() }))
                if (recording != null) {
                    add(GuideAction("Stop recording", destructive = true, onClick = { vm.stopRecording(recording); dialogOpen = false }))
                } else {
                    add(GuideAction("Record now", onClick = { vm.recordNow(channel, focusedProgram); dialogOpen = false }))
                }
                add(favorite)
                add(GuideAction("Close", onClick = { dialogOpen = false }))
            } else {
                // For a future programme, the reminder action is marked primary only when it would
                // set a reminder, not when it would remove one.
                add(
                    GuideAction(
                        if (hasReminder) "Remove reminder" else "Set reminder", primary = !hasReminder,
                        onClick = { vm.toggleReminder(channel, focusedProgram); dialogOpen = false },
                    ),
                )
                if (recording != null) {
                    add(GuideAction("Cancel scheduled recording", destructive = true, onClick = { vm.cancelRecording(recording); dialogOpen = false }))
                } else {
                    add(GuideAction("Schedule recording", onClick = { vm.scheduleRecording(channel, focusedProgram); dialogOpen = false }))
                }
                add(favorite)
                add(GuideAction("Close", onClick = { dialogOpen = false }))
            }
        }
    } else {
        emptyList()
    }

    // Order matters: Back first closes the dialog, then leaves the programme column, and calls
    // onBack only from the channel column.
    BackHandler {
        when {
            dialogOpen -> dialogOpen = false
            focus == GuideFocus.PROGRAMS -> focus = GuideFocus.CHANNELS
            else -> onBack()
        }
    }
    ScreenContainer(null) {
        Box(
            Modifier.fillMaxSize()
                .focusRequester(focusRequester)
                .focusable()
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // While the dialog is open it takes every key first, which blocks grid
                    // navigation; keys it does not handle return false and pass on.
                    when {
                        dialogOpen -> when (event.key) {
                            // selectedAction stays within 0..lastIndex, and coerceAtLeast(0) keeps
                            // that bound at 0 for an empty list.
                            Key.DirectionUp -> { selectedAction = (selectedAction - 1).coerceAtLeast(0); true }
                            Key.DirectionDown -> { selectedAction = (selectedAction + 1).coerceAtMost(actions.lastIndex.coerceAtLeast(0)); true }
                            // getOrNull makes Enter do nothing when selectedAction lies outside
                            // the list.
                            Key.DirectionCenter, Key.Enter -> { actions.getOrNull(selectedAction)?.onClick?.invoke(); true }
                            else -> false
                        }
                        // With no rows, grid keys are not consumed.
                        rows.isEmpty() -> false
                        else -> when (event.key) {
                            // Up and Down go through selectRow, so the cursor keeps its time of
                            // day across channels. At the first or last row the key is still
                            // consumed.
                            Key.DirectionUp -> { if (selectedRow > 0) selectRow(selectedRow - 1); true }
                            Key.DirectionDown -> { if (selectedRow < rows.lastIndex) selectRow(selectedRow + 1); true }
                            // Left steps back one programme, and from the first programme it
                            // returns focus to the channel column. In the channel column it does
                            // nothing but is still consumed.
                            Key.DirectionLeft -> {
                                if (focus == GuideFocus.PROGRAMS) {
                                    if (programIndex > 0) programIndex -= 1 else focus = GuideFocus.CHANNELS
                                }
                                true
                            }
                            // Right from the channel column enters the programme column; within
                            // that column it stops at the last programme.
                            Key.DirectionRight -> {
                                if (focus == GuideFocus.CHANNELS) {
                                    enterProgrammes()
                                } else if (programIndex < (row?.programs?.lastIndex ?: 0)) {
                                    programIndex += 1
                                }
                                true
                            }
                            // Enter opens the dialog only on a focused programme and resets the
                            // dialog's selection to the first action.
                            Key.DirectionCenter, Key.Enter -> {
                                if (focus == GuideFocus.CHANNELS) {
                                    enterProgrammes()
                                } else if (focusedProgram != null) {
                                    selectedAction = 0
                                    dialogOpen = true
                                }
                                true
                            }
                            else -> false
                        }
                    }
                },
        ) {
            Column(Modifier.fillMaxSize().padding(24.dp)) {
                SelectedProgrammeCard(shownProgram, now)
                Spacer(Modifier.height(16.dp))
                TimelineRuler(state.windowStartSec, state.windowEndSec, scrollState, now)
                // With no rows, the list area shows the spinner while loading and a message
                // otherwise.
                if (rows.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        if (state.loading) {
                            LoadingSpinner()
                        } else {
                            Text("No channels available", color = ColorPalette.textLight, fontSize = 15.sp, fontFamily = Fonts.body)
                        }
                    }
                } else {
                    // Each row gets the same scrollState, now and window bounds, so every row and
                    // the ruler share one time axis.
                    LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        itemsIndexed(rows) { index, item ->
                            ChannelGuide(
                                item, index, selectedRow, programIndex, focus == GuideFocus.PROGRAMS,
                                state.loading, now, state.windowStartSec, state.windowEndSec, reminders, scrollState, recordings,
                            )
                        }
                    }
                }
            }
            // The overlay is drawn last inside the box so it covers the guide. Its condition
            // matches the one that builds actions, so the drawn buttons and the key handler's list
            // agree.
            if (dialogOpen && row != null && focusedProgram != null) {
                ChannelDetails(row.channel, focusedProgram, now, actions, selectedAction)
            }
        }
    }
}

/** A scheduled or running recording of [program], keyed "<channel id>|<start>"; channel keys carry a prefix before ':'. */
fun List<Recording>.matching(channel: Channel, program: Program): Recording? = firstOrNull {
    (it.status == RecordingStatus.SCHEDULED || it.isRecordingActive()) &&
        it.channelUid.substringAfter(':') == channel.id &&
        (it.epgProgramId == channel.id + "|" + program.startEpochSec || it.epgProgramId == null && it.title == program.title)
}

/**
 * Formats as HH:mm in the default locale and time zone, turning seconds into milliseconds for
 * Date. A new formatter is made on each call, so no SimpleDateFormat instance is shared between
 * callers.
 */
fun formatTime(epochSec: Long): String =
    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(epochSec * 1000))

// 8 dp per minute of guide time, never left of the window start
fun durationToWidth(time: Long, start: Long): Float = ((time - start) / 60f * 8f).coerceAtLeast(0f)
