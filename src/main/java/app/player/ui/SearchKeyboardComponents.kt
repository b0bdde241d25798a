/*
 * Builds a TV search screen with an on-screen keyboard that edits the view model's query flow and
 * a grid of result cards under it. searchResults collects the query, suggestions and scales flows
 * and observes metadata for the keys of the current results. It passes each grid cell to
 * ResultItemsLambda in variant 0 together with the metadata and scale states. drawCaret and
 * keyButton make up the keyboard, and titleAndSubtitle draws a centered icon, title and text.
 * Focus moves into the result grid on first composition through retryActionSuspend.
 */
package app.player.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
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
import app.model.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.ui.ScreenSurface
import kotlinx.coroutines.CoroutineScope

/**
 * 36 one-character keys, letters before digits; chunked by 12 below, they form the rows A–L, M–X,
 * and Y, Z with 0–9.
 */
val keyboardChars = ('A'..'Z').map { it.toString() } + ('0'..'9').map { it.toString() }

@Composable
fun drawCaret() {
    // The alpha goes from 1 to 0 in 600 ms and then reverses, so one full blink takes 1200 ms.
    val transition = rememberInfiniteTransition(label = "caret")
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "caretA",
    )
    Box(
        Modifier
            .width(3.dp)
            .height(32.dp)
            .alpha(alpha)
            .background(ColorPalette.primaryDark),
    )
}

@Composable
fun keyButton(text: String, modifier: Modifier, fontSize: Int = 22, onClick: () -> Unit) {
    // Each button keeps its own focus flag, and that flag drives the background, the border width
    // and colour, and the text colour.
    var focused by remember { mutableStateOf(false) }
    val bg = if (focused) ColorPalette.focusRing else Color(0x0DFFFFFF)
    // onFocusChanged reports the focus of the focusable that clickable adds later in the chain, so
    // this order is needed for the highlight to follow focus.
    Box(
        modifier = modifier
            .height(68.dp)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) ColorPalette.primaryDark else ColorPalette.outline,
                RoundedCornerShape(14.dp),
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (focused) ColorPalette.textLight else Color(0xFFE7E9ED),
            fontSize = fontSize.sp,
            fontFamily = AppFonts.regular,
            fontWeight = FontWeight.Bold,
        )
    }
}

// -------- Resultados ------------------------------------------------------

@Composable
fun searchResults(onBack: () -> Unit, onSelect: (String?) -> Unit, viewModel: SearchViewModel) {
    val query by viewModel.query.collectAsState()
    // Kept as a State object, not only delegated, so the same state can also be handed to
    // PersistItemsContinuation.
    val resultsState = viewModel.suggestions.collectAsState() as State<List<Channel>>
    val results by resultsState
    val status by viewModel.status.collectAsState()
    val scales = viewModel.scales.collectAsState()

    // Metadados observados para as chaves dos resultados actuais.
    val metadataFlow = remember(results) {
        // Rebuilt only when results changes; channels whose key is null are left out of the
        // observed keys.
        viewModel.metadataRepository.observeMetadata(results.mapNotNull { viewModel.buildVodKey(it) })
    }
    // Starts as an empty map, so cards show no metadata until the flow emits.
    val metadata = metadataFlow.collectAsState(initial = emptyMap())

    // Relaunched each time results changes, which cancels the previous run, and runs
    // PersistItemsContinuation with the view model and the results state.
    LaunchedEffect(results) {
        (PersistItemsContinuation(viewModel, resultsState, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    val focusRequester = remember { FocusRequester() }
    BackHandler(onBack = onBack)

    ScreenSurface {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The on-screen keyboard: the query with its caret, the 36 keys, then Space, Delete and Clear.
            @Suppress("UNCHECKED_CAST")
            val typed = viewModel.query as MutableStateFlow<String>
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Icon(Icons.Filled.Search, null, Modifier.size(26.dp), tint = ColorPalette.textLight)
                Text((query as String).ifEmpty { "Search movies" }, color = ColorPalette.textLight, fontSize = 26.sp, fontFamily = AppFonts.regular)
                drawCaret()
            }
            // Added as a fourth row, so each edit key gets a third of the row width while each
            // character key gets a twelfth; all three character rows hold 12 keys.
            val editKeys = listOf("Space", "Delete", "Clear")
            (keyboardChars.chunked(12) + listOf(editKeys)).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Multi-character labels, which are the edit keys, use 16 sp text and single
                    // characters use 22 sp; a character key appends its label, so typing A then B
                    // gives AB.
                    row.forEach { key ->
                        keyButton(key, Modifier.weight(1f), if (key.length > 1) 16 else 22) {
                            // Space, Delete and Clear are FieldActionLambda's actions 0, 1 and 2.
                            if (key in editKeys) FieldActionLambda(viewModel, editKeys.indexOf(key)).invoke()
                            else typed.value = typed.value + key
                        }
                    }
                }
            }
            // Cells are at least 196 dp wide, the same width the cards are drawn at, and the grid
            // carries the requester that the closing effect focuses.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(196.dp),
                modifier = Modifier.focusRequester(focusRequester),
                contentPadding = PaddingValues(8.dp),
            ) {
                // Builds a new variant 0 ResultItemsLambda for each cell and calls it with the
                // grid's item scope and the current composer.
                items(results.size) { index ->
                    ResultItemsLambda(
                        results,
                        viewModel,
                        onSelect,
                        metadata,
                        scales,
                        0,
                    ).invoke(this, index, currentComposer, 0)
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when the screen enters composition; the retries let
    // requestFocus fail while the grid is not yet ready.
    LaunchedEffect(Unit) {
        retryActionSuspend(focusRequester)
    }
}

@Composable
fun titleAndSubtitle(title: String, subtitle: String) {
    // Centres the icon, title and subtitle in the available space, and the 80 dp bottom padding
    // lifts the group above the middle.
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = ColorPalette.outline,
        )
        Spacer(Modifier.height(20.dp))
        Text(
            title,
            color = ColorPalette.textLight,
            fontFamily = AppFonts.heading,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(10.dp))
        // The fixed 520 dp width makes long subtitles wrap at the same width.
        Text(
            text = subtitle,
            modifier = Modifier.width(520.dp),
            color = ColorPalette.secondaryDark,
            fontFamily = AppFonts.regular,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
    }
}
