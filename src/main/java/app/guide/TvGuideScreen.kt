/*
 * Draws the full-screen TV guide: a header with back button, title, date and clock, then a
 * now-playing bar. Below that it shows a loading indicator, an empty-guide message or the timeline
 * grid, with an optional programme preview on top. Every time shown is derived from the epoch
 * seconds in clockState. The visible span comes from uiState's window bounds, and the horizontal
 * scrollState moves a vertical now marker across the grid.
 */
package app.guide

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.model.Program
import app.shared.UiHelpers
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/**
 * Takes state holders rather than plain values, so each recomposition reads their latest contents;
 * nothing in this function writes to them.
 */
@Composable
fun TvGuideScreen(
    focusRequester: FocusRequester,
    channels: List<Any>,
    programs: List<Any>,
    onProgramClick: Program?,
    clockState: MutableState<Long>,
    playerHolder: CreditsSummary?,
    overlayVisibleState: MutableState<Boolean>,
    drawerOpenState: MutableIntState,
    windowWidthSizeState: MutableIntState,
    animationState: MutableState<*>,
    tvListState: MutableIntState,
    currentProgram: Program,
    onBack: () -> Unit,
    uiState: MutableState<TvGuideState>,
    density: Density,
    scrollState: ScrollState,
    listState: LazyListState,
    @Suppress("UNUSED_PARAMETER") rowState: MutableState<*>,
) {
    // Epoch seconds, read once; every time-dependent child below gets this same value, keeping
    // clock, bar, now line and preview consistent within one composition.
    val now = clockState.value
    // Date expects milliseconds, hence the multiplication: now = 1_700_000_000 becomes
    // 1_700_000_000_000 ms. That is formatted as weekday, month name and day in the device locale.
    val headerDate = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(Date(now * 1000))

    // The solid background is painted first and the vertical gradient over it, blending into the
    // background colour by 1500 px. focusRequester precedes focusable so the caller can move focus
    // onto this box. onKeyEvent returns false, so no key is consumed here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            .background(Brush.verticalGradient(listOf(Color(0xFF151A24), ColorPalette.background), endY = 1500f))
            .padding(horizontal = 56.dp, vertical = 44.dp)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { false }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Header row: back + title + date + clock
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 56 dp circular back button that triggers onBack through focusClickable.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(Color(0x0FFFFFFF))
                        .border(1.dp, ColorPalette.border, CircleShape)
                        .focusClickable(onBack, false),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = UiHelpers.keyboardArrowLeft,
                        contentDescription = "Back",
                        modifier = Modifier.size(28.dp),
                        tint = ColorPalette.textState,
                    )
                }
                Spacer(Modifier.width(20.dp))
                Text(
                    text = "TV Guide",
                    color = ColorPalette.textLight,
                    fontSize = 32.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.k,
                )
                // The weighted spacer takes all leftover width, pushing the date and clock to the
                // right edge of the row.
                Spacer(Modifier.weight(1f))
                Text(
                    text = headerDate,
                    fontSize = 19.sp,
                    fontFamily = AppFonts.fontFamilyLight,
                    color = ColorPalette.textState,
                )
                Spacer(Modifier.width(12.dp))
                // formatTime gets the same epoch seconds as the header date and is shown after a
                // middle-dot separator.
                Text(
                    text = "· " + formatTime(now),
                    color = ColorPalette.textLight,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.j,
                    fontFamily = AppFonts.fontFamilyLight,
                )
            }

            Spacer(Modifier.height(24.dp))
            NowPlayingBar(currentProgram, now)
            Spacer(Modifier.height(22.dp))

            val ui = uiState.value
            // Branch order matters: while ui.loading is true, the loading view wins even if
            // channels is empty. The no-guide message appears only once loading has finished.
            when {
                ui.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    GuideLoading()
                }

                channels.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            "No guide available",
                            color = ColorPalette.textLight,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.j,
                            fontFamily = AppFonts.fontFamily,
                        )
                        Spacer(Modifier.height(10.dp))
                        Text(
                            "This playlist has no live channels, or no EPG has loaded yet.",
                            color = ColorPalette.textMuted,
                            fontSize = 16.sp,
                            fontFamily = AppFonts.fontFamilyLight,
                        )
                    }
                }

                else -> Box(Modifier.fillMaxSize()) {
                    Column(Modifier.fillMaxSize()) {
                        // Both bounds come from the state in seconds. TimelineHeader receives the
                        // same scrollState whose value the now line subtracts below.
                        val windowStart = ui.windowStartSec
                        val windowEnd = ui.windowEndSec
                        TimelineHeader(windowStart, windowEnd, scrollState)
                        Spacer(Modifier.height(12.dp))
                        LazyColumn(
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            items(channels) { }
                        }
                    }

                    // Vertical "now" line, hidden once it scrolls behind the channel column
                    val timelineStart = ChannelColumnWidth + 14.dp
                    val nowOffset = timeOffset(now, ui.windowStartSec) + timelineStart
                    // The unscrolled offset is converted to pixels, then moved left by
                    // scrollState.value pixels.
                    val nowPx = with(density) { nowOffset.toPx() } - scrollState.value
                    // The marker is drawn only while it lies at or right of the timeline start.
                    // For example, timelineStart 300 px, nowOffset 900 px and scroll 700 px give
                    // nowPx 200, so the marker is hidden.
                    if (nowPx >= with(density) { timelineStart.toPx() }) {
                        // A 2 dp full-height bar placed at nowPx, converted back into dp for
                        // offset.
                        Box(
                            Modifier
                                .offset(x = with(density) { nowPx.toDp() })
                                .width(2.dp)
                                .fillMaxHeight()
                                .background(ColorPalette.accent)
                        )
                    }
                }
            }
        }

        // Preview overlay for the selected programme
        if (overlayVisibleState.value && playerHolder != null && onProgramClick != null) {
            // Shown only when the overlay flag is set and both playerHolder and onProgramClick are
            // non-null. The preview gets the holder's player, the selected Program, the current
            // time, the programs list and the drawer state's int value.
            ProgramPreview(playerHolder.player, onProgramClick, now, programs, drawerOpenState.intValue)
        }
    }
}
