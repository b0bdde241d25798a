/*
 * Builds the series search screen for a TV as two panes side by side. On the left are the typed
 * query with a blinking caret, a 6-column keyboard of letters and digits, and Space, Delete and
 * Clear keys. On the right is a 4-column grid of results, or of recent series while the query is
 * blank. Each keyboard tile sends the current query plus its symbol to the view model. Each new
 * result list queues metadata lookups, and the tile labels come from metadata titles keyed by
 * formatKey, falling back to the channel name.
 */
@file:JvmName("SeriesScreens")

package app.series

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.model.Channel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.AppBackground
import app.tv.ui.withFocusScale

/**
 * Holds 36 keys, A to Z then 0 to 9, so the 6-column keyboard grid fills exactly 6 rows.
 */
val alphanumerics: List<String> = ArrayList<String>().apply {
    addAll(('A'..'Z').map { it.toString() })
    addAll(('0'..'9').map { it.toString() })
}

@Composable
fun drawCaret() {
    // Alpha runs from 1 to 0 over 600 ms and then reverses, so one full blink cycle takes 1.2 s
    // and repeats for as long as the caret is composed.
    val inf = rememberInfiniteTransition(label = "caret")
    val caretAlpha by inf.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(600, easing = LinearEasing), RepeatMode.Reverse),
        label = "caretA"
    )
    Box(Modifier.width(3.dp).height(32.dp).alpha(caretAlpha).background(ColorPalette.focusRing()))
}

@Composable
fun renderSeriesField(
    label: String,
    modifier: Modifier,
    fontSize: Int = 22,
    onClick: () -> Unit
) {
    // Focus state is kept per tile and set by onFocusChanged; it switches the background, the
    // border width (2 dp focused, 1 dp otherwise), the border colour and the text colour together.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier = modifier
            .height(68.dp)
            .onFocusChanged { state -> focused = state.isFocused }
            .clip(shape)
            .background(if (focused) ColorPalette.cardBackground() else Color(0x0DFFFFFF))
            .border(width = if (focused) 2.dp else 1.dp, color = if (focused) ColorPalette.focusRing() else ColorPalette.focusState, shape = shape)
            .withFocusScale(onClick, false),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = if (focused) ColorPalette.pureWhite else Color(0xFFE7E9ED),
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily
        )
    }
}

@Composable
fun renderSeriesScreen(
    onBack: () -> Unit,
    onSeriesClick: (String) -> Unit,
    viewModel: SearchViewModel = hiltViewModel()
) {
    val query      by viewModel.queryFlow.collectAsState()
    val firstChars by viewModel.results.collectAsState()
    val loading    by viewModel.loadingState.collectAsState()
    val recentList by viewModel.recent.collectAsState()
    // Keyed on the result list, so a new observeByIds flow is built only when the results change;
    // it starts as an empty map, so labels show channel names until metadata arrives.
    val keys       by remember(firstChars) {
        viewModel.metadata
            .observeByIds(
                firstChars.mapNotNull { viewModel.formatKey(it) }
            )
    }.collectAsState(initial = emptyMap())

    // Runs again for each new result list and queues every result that has a key, together with
    // its name; results without a key are skipped.
    LaunchedEffect(firstChars) {
        firstChars.forEach { ch -> viewModel.formatKey(ch)?.let { viewModel.metadata.enqueue(it, ch.name) } }
    }

    // Attached to the keyboard grid below and focused once, by the effect at the end of this
    // function.
    val keyboardFocus = remember { FocusRequester() }

    // Intercepts the system back action while this screen is composed and hands it to onBack.
    BackHandler(onBack = onBack)

    AppBackground {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp, vertical = 28.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(26.dp)
        ) {
            // ── Left: search text and alphanumeric keyboard ──────────
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = query,
                        color = ColorPalette.pureWhite,
                        fontSize = 22.sp,
                        fontFamily = AppFonts.fontFamily,
                    )
                    drawCaret()
                }

                // weight(1f, fill = false) lets the keyboard take no more than the space that is
                // left, without stretching, so the action row below stays visible.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    modifier = Modifier.focusRequester(keyboardFocus).weight(1f, fill = false),
                    verticalArrangement   = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Appends to the query read at composition, so with "AB" shown, pressing C
                    // sends "ABC".
                    items(alphanumerics) { symbol ->
                        renderSeriesField(
                            label = symbol,
                            modifier = Modifier,
                            onClick = { viewModel.updateQuery(query + symbol) },
                        )
                    }
                }
                // Space, Delete and Clear: ActionProvider's edits 0, 1 and 2.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // A new ActionProvider is built on each click and invoked at once, with the
                    // button's position in this list as its index.
                    listOf("Space", "Delete", "Clear").forEachIndexed { index, label ->
                        renderSeriesField(label = label, modifier = Modifier.weight(1f), fontSize = 16, onClick = { ActionProvider(viewModel, index).invoke() })
                    }
                }
            }

            // ── Right: results grid (4 columns) ──────────────────────
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // While loading, the right pane stays empty, and no placeholder is drawn.
                if (!loading) {
                    // Recent series are listed while nothing has been typed
                    val shown = if (query.isBlank()) recentList else firstChars
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement   = Arrangement.spacedBy(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(18.dp)
                    ) {
                        items(shown) { series ->
                            val key = viewModel.formatKey(series)
                            // The label uses the metadata title when the key exists and has an
                            // entry, and the channel name otherwise; the click does nothing when
                            // formatKey gives null.
                            renderSeriesField(
                                label = key?.let { keys[it]?.title } ?: series.name,
                                modifier = Modifier,
                                onClick = { key?.let(onSeriesClick) },
                            )
                        }
                    }
                }
            }
        }
    }

    // Auto-focus keyboard (fires once on mount)
    LaunchedEffect(Unit) {
        // Runs once after the first composition; any exception from requestFocus is ignored, so if
        // the requester is not attached, focus stays where it is.
        try { keyboardFocus.requestFocus() } catch (_: Exception) {}
    }
}

@Composable
fun renderTitleAndSubtitle(
    title:    String,
    subtitle: String
) {
    // The 80 dp bottom padding shrinks the area that is centred, so the icon and text sit 40 dp
    // above the true vertical centre.
    Column(
        modifier            = Modifier.fillMaxSize().padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat the icon as decoration.
        Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(56.dp), tint = ColorPalette.focusState)
        Spacer(Modifier.height(20.dp))
        Text(title, color = ColorPalette.pureWhite,
            fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.headingFontFamily)
        Spacer(Modifier.height(10.dp))
        // A fixed 520 dp width makes a long subtitle wrap onto several lines, spaced at 24 sp.
        Text(subtitle, modifier = Modifier.width(520.dp), color = ColorPalette.textSecondary,
            fontSize = 16.sp, fontFamily = AppFonts.fontFamily, lineHeight = 24.sp)
    }
}
