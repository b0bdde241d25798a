/*
 * Builds reusable settings pieces for a remote-driven TV interface: focusable cards and rows,
 * plain labels, and full-screen overlays for confirmation, list selection, PIN entry and wallpaper
 * choice. Cards follow the framework focus system and report focus through FocusCard and
 * LocalCardFocusListener. Each overlay instead takes focus once on its own backdrop and moves a
 * private index with D-pad key-down events. Overlays keep their highlighted choice in remembered
 * state and report outcomes only through callbacks, so the caller decides when to remove them. The
 * PIN overlay hands each key press to handleKeyInput, which enforces the four-digit rule.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay
import app.tv.ui.tvClickable
import shimmer.ShimmerBar
import shimmer.rememberShimmerBrush
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.wallpaper.Wallpapers
import java.util.ArrayList

// Receives the focus requester of the card that most recently gained focus.
val LocalCardFocusListener = staticCompositionLocalOf<(FocusRequester) -> Unit> { {} }

/**
 * Draws a non-focusable pill whose look comes entirely from its flags; the overlays that use it
 * track the highlight themselves and pass it in as selected.
 */
@Composable
fun PrimaryButton(
    text: String,
    enabled: Boolean,
    selected: Boolean,
    primary: Boolean = true
) {
    // Order matters here. primary false wins over everything, so a non-primary button stays faint
    // even when selected. A selected button is danger-coloured when enabled and accent-coloured
    // otherwise, so a highlighted Cancel passed enabled false shows accent.
    val bg = when {
        !primary -> Color(0x08FFFFFF)
        selected && enabled -> ColorPalette.danger
        selected -> ColorPalette.accent
        else -> ColorPalette.scrim
    }
    Box(
        modifier = Modifier
            .height(54.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .padding(horizontal = 26.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = when {
                // Text follows the same precedence as the background: faint for non-primary
                // buttons, on-accent for selected ones, plain button text otherwise.
                !primary -> ColorPalette.textFaint
                selected -> ColorPalette.onAccent
                else -> ColorPalette.buttonText
            },
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary
        )
    }
}

/**
 * Row card that follows framework focus; the content lambda receives the current focus flag so
 * children can restyle themselves, as actionDialog does with its value text.
 */
@Composable
fun FocusCard(
    modifier: Modifier = Modifier,
    onFocusChange: (Boolean) -> Unit = {},
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.(Boolean) -> Unit
) {
    // Local copy of focus, updated in onFocusChanged, so background, border and content recompose
    // whenever focus moves.
    var focused by remember { mutableStateOf(false) }
    val cardFocusListener = LocalCardFocusListener.current
    // Remembered so the same requester survives recomposition; it is the handle given to the card
    // focus listener.
    val requester = remember { FocusRequester() }
    val shape = RoundedCornerShape(16.dp)
    // Clip comes before background and border so the highlight follows the rounded shape, and
    // padding comes last so it sits inside the border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .focusRequester(requester)
            .onFocusChanged { state ->
                focused = state.isFocused
                // Both gains and losses reach onFocusChange, but only gains go to the
                // composition-local listener, so that listener always ends up holding the card
                // that most recently received focus.
                onFocusChange(state.isFocused)
                if (state.isFocused) cardFocusListener(requester)
            }
            .background(if (focused) Color(0x0DFFFFFF) else Color.Transparent)
            .border(
                if (focused) 1.5.dp else 1.dp,
                if (focused) Color(0x80F5A524) else Color.Transparent,
                shape
            )
            .tvClickable(onClick, enabled = enabled)
            .padding(horizontal = 26.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) { content(focused) }
}

/**
 * Title with an optional muted subtitle, capped at 72% of the available width so a trailing value
 * or indicator in the same row keeps room; the title is one line, the subtitle at most two.
 */
@Composable
fun sectionHeader(title: String, subtitle: String?, color: Color) {
    Column(modifier = Modifier.fillMaxWidth(0.72f)) {
        Text(
            text = title,
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            maxLines = 1
        )
        // A null subtitle adds nothing, so the title alone sets the height.
        if (subtitle != null) Text(
            text = subtitle,
            modifier = Modifier.padding(top = 5.dp),
            color = ColorPalette.textMuted,
            fontSize = 15.sp,
            fontFamily = AppFonts.primary,
            maxLines = 2
        )
    }
}

/**
 * A FocusCard showing only a header; disabling it both dims the title and passes enabled on to the
 * click handling.
 */
@Composable
fun messageCard(
    title: String,
    message: String,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    FocusCard(modifier = modifier, enabled = enabled, onClick = onClick) {
        sectionHeader(title, message, if (enabled) ColorPalette.textLight else ColorPalette.textFaint)
    }
}

/**
 * Unlike FocusCard this has no requester and no listener. Focus is reported only through
 * onFocused, on gains. selected is a separate, persistent highlight supplied by the caller.
 */
@Composable
fun iconLabelButton(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onFocused: () -> Unit,
    onClick: () -> Unit
) {
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(14.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .onFocusChanged { state ->
                focused = state.isFocused
                // Fires on every focus gain, so moving focus down a list of these buttons calls
                // each one's onFocused in turn.
                if (state.isFocused) onFocused()
            }
            .background(
                if (focused) ColorPalette.accentSoft
                else if (selected) Color(0x0DFFFFFF)
                else Color.Transparent
            )
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) ColorPalette.accent else Color.Transparent,
                shape
            )
            .tvClickable(1, onClick, false)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and label share one rule: muted only when the button is neither focused nor
        // selected, accent or light otherwise.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (!selected && !focused) ColorPalette.textMuted else ColorPalette.accent
        )
        Text(
            text = label,
            color = if (!selected && !focused) ColorPalette.textMuted else ColorPalette.textLight,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            maxLines = 1
        )
    }
}

/**
 * Full-screen confirmation overlay that blocks confirming for a short countdown. The highlight
 * starts on Cancel, Left and Right move between the two buttons, and Enter acts on the highlighted
 * one.
 */
@Composable
fun pinConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // 0 = confirm button, 1 = cancel button
    val focusChoice = remember { mutableStateOf(1) }
    val requester = remember { FocusRequester() }
    // Set once by the countdown effect below and never reset while this dialog stays in
    // composition.
    val confirmEnabled = remember { mutableStateOf(false) }
    // Seconds left before confirm is allowed; starting at 2, the label reads with (2), then (1),
    // then bare.
    val countdown = remember { mutableStateOf(2) }
    // Keeps the confirm button disabled until the countdown has run out.
    LaunchedEffect(Unit) {
        // Each pass waits one second before decrementing, so confirm unlocks about two seconds
        // after first composition. The effect is keyed on Unit and runs once per appearance.
        while (countdown.value > 0) {
            delay(1000)
            countdown.value -= 1
        }
        confirmEnabled.value = true
    }
    // The dimmed backdrop is the focus target and receives every key. Only KeyDown is handled so
    // each press acts once, and handled keys return true so the event is consumed here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .focusRequester(requester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionLeft -> {
                        focusChoice.value = 0
                        true
                    }
                    Key.DirectionRight -> {
                        focusChoice.value = 1
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        if (focusChoice.value == 0) {
                            // Confirm presses before the countdown ends are swallowed: nothing
                            // happens, but the key still counts as handled.
                            if (confirmEnabled.value) onConfirm()
                        } else {
                            onCancel()
                        }
                        true
                    }
                    // Back and Escape cancel regardless of which button is highlighted.
                    Key.Back, Key.Escape -> {
                        onCancel()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val shape = RoundedCornerShape(26.dp)
        Column(
            modifier = Modifier
                .width(620.dp)
                .clip(shape)
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.outline, shape)
                .padding(36.dp)
        ) {
            Text(
                text = title,
                color = ColorPalette.textLight,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.display
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = message,
                color = ColorPalette.textMuted,
                fontSize = 16.sp,
                fontFamily = AppFonts.primary,
                lineHeight = 24.sp
            )
            Spacer(Modifier.height(26.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                // Until unlocked, the label carries the remaining seconds, e.g. the confirm label
                // followed by (1).
                val label = if (confirmEnabled.value) confirmLabel
                else confirmLabel + " (" + countdown.value + ")"
                val entered = confirmEnabled.value
                // primary follows the unlock state, so the confirm button is drawn faint until the
                // countdown ends; enabled true makes it danger-coloured when highlighted after
                // that.
                PrimaryButton(text = label, enabled = true, selected = focusChoice.value == 0, primary = entered)
                // enabled false makes the highlighted Cancel use the accent colour rather than the
                // danger colour.
                PrimaryButton(text = "Cancel", enabled = false, selected = focusChoice.value == 1)
            }
        }
    }
    // Focus is requested after the first composition, once the backdrop exists; without it key
    // events would not arrive at the handler above.
    LaunchedEffect(Unit) { requester.requestFocus() }
}

/**
 * Always-enabled FocusCard with a light title and a subtitle.
 */
@Composable
fun titledCard(title: String, text: String, onClick: () -> Unit) {
    FocusCard(onClick = onClick) {
        sectionHeader(title, text, ColorPalette.textLight)
    }
}

/**
 * Non-focusable row pairing a header with a value, using the same horizontal padding as FocusCard
 * so it lines up with cards in the same list.
 */
@Composable
fun labeledRow(label: String, value: String, subtitle: String? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 26.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        sectionHeader(label, subtitle, Color(0xFFD9DEE4))
        // The weighted spacer takes the leftover width, pushing the value to the end of the row.
        Spacer(Modifier.weight(1f))
        Text(
            text = value,
            color = ColorPalette.textLight,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            maxLines = 1
        )
    }
}

/**
 * Faint explanatory text, indented to match card content.
 */
@Composable
fun caption(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 12.dp),
        color = ColorPalette.textFaint,
        fontSize = 14.sp,
        fontFamily = AppFonts.primary,
        lineHeight = 21.sp
    )
}

/**
 * Modal list picker. selectedIndex marks the committed choice with a dot and brighter text, while
 * focusedIndex is the row the D-pad moves. Enter reports the focused index and Back dismisses,
 * leaving removal to the caller.
 */
@Composable
fun selectionList(
    title: String,
    items: ArrayList<String>,
    selectedIndex: Int,
    colors: List<Color>?,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // The starting index is clamped into range. For an empty list, size - 1 is -1 and is raised to
    // 0, so it starts at 0; for 5 items, a selectedIndex of 9 starts at 4.
    var focusedIndex by remember {
        mutableStateOf(selectedIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0)))
    }
    val requester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .focusRequester(requester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionUp -> {
                        // Up and Down stop at the ends rather than wrapping, but still consume the
                        // key.
                        if (focusedIndex > 0) focusedIndex--
                        true
                    }
                    Key.DirectionDown -> {
                        if (focusedIndex < items.size - 1) focusedIndex++
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // The range check keeps an empty list from reporting index 0.
                        if (focusedIndex in items.indices) onSelect(focusedIndex)
                        true
                    }
                    Key.Back, Key.Escape -> {
                        onDismiss()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val shape = RoundedCornerShape(26.dp)
        Column(
            modifier = Modifier
                .width(560.dp)
                .clip(shape)
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.outline, shape)
                .padding(32.dp)
        ) {
            Text(
                text = title,
                color = ColorPalette.textLight,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.display
            )
            Spacer(Modifier.height(18.dp))
            // Caps the list at 560dp and makes it scroll; with 54dp rows, ten full rows fit.
            Column(modifier = Modifier.heightIn(max = 560.dp).verticalScroll(scrollState)) {
                items.forEachIndexed { i, value ->
                    val isSelected = i == focusedIndex
                    val rowShape = RoundedCornerShape(12.dp)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(54.dp)
                            .clip(rowShape)
                            .background(if (isSelected) ColorPalette.accentSoft else Color.Transparent)
                            .border(
                                if (isSelected) 2.dp else 0.dp,
                                if (isSelected) ColorPalette.accent else Color.Transparent,
                                rowShape
                            )
                            .padding(horizontal = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Colour swatches are optional and per row; a null list, or one shorter
                        // than items, leaves the later rows without a swatch.
                        val c = colors?.getOrNull(i)
                        if (c != null) Box(
                            Modifier
                                .size(22.dp)
                                .clip(CircleShape)
                                .background(c)
                                .border(1.dp, Color(0x33FFFFFF), CircleShape)
                        )
                        // Text is bright for the focused row and for the committed row, and muted
                        // otherwise.
                        Text(
                            text = value,
                            modifier = Modifier.weight(1f),
                            color = if (!isSelected && i != selectedIndex) ColorPalette.textMuted else ColorPalette.textLight,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.primary
                        )
                        // The dot marks the committed value, independent of where focus is.
                        if (i == selectedIndex) Box(
                            Modifier
                                .size(9.dp)
                                .clip(CircleShape)
                                .background(ColorPalette.accent)
                        )
                    }
                }
            }
        }
    }
    // Keeps the focused row inside the scrolled area.
    LaunchedEffect(focusedIndex) {
        // Rows are 54dp tall with no gap, so row n starts 54dp times n from the top; focusing row
        // 3 scrolls to 162dp converted to pixels. Being keyed on focusedIndex, each move restarts
        // the animation.
        scrollState.animateScrollTo(with(density) { (54.dp * focusedIndex).roundToPx() })
    }
    // Takes focus once on first composition so the backdrop's key handler receives the D-pad.
    LaunchedEffect(Unit) { requester.requestFocus() }
}

/**
 * Four-digit PIN overlay drawn as a 3-by-4 key grid plus a Cancel button, all navigated by one
 * index with Cancel one past the last key. Enter on a key goes through handleKeyInput, which calls
 * onComplete and clears the entry once four digits are in.
 */
@Composable
fun pinKeypad(
    title: String,
    subtitle: String?,
    hint: String? = null,
    onComplete: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Held as MutableState rather than a delegated var because handleKeyInput receives it and
    // edits it directly.
    val entry = remember { mutableStateOf("") }
    // Index 4 is the key labelled 5, the centre of the digit block.
    var focus by remember { mutableStateOf(4) }
    val requester = remember { FocusRequester() }
    // This order defines the grid: index / 3 is the row and index % 3 the column, so the bottom
    // row holds backspace, 0 and OK at 9, 10 and 11.
    val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "⌫", "0", "OK")
    // The cancel button sits after the last key.
    val cancelIndex = keys.size
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .focusRequester(requester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionUp -> {
                        // From Cancel, Up lands on index 10, the middle key of the bottom row; in
                        // the top row Up does nothing.
                        if (focus == cancelIndex) focus = cancelIndex - 2
                        else if (focus >= 3) focus -= 3
                        true
                    }
                    Key.DirectionDown -> {
                        // Down moves one row, and from the bottom row goes to Cancel: 7 becomes
                        // 10, and 10 becomes Cancel because 13 is not below 12. Down on Cancel
                        // does nothing.
                        if (focus < cancelIndex) focus = if (focus + 3 < cancelIndex) focus + 3 else cancelIndex
                        true
                    }
                    Key.DirectionLeft -> {
                        // Left and Right stay within a row by checking the column, and do nothing
                        // on Cancel.
                        if (focus < cancelIndex && focus % 3 > 0) focus--
                        true
                    }
                    Key.DirectionRight -> {
                        if (focus < cancelIndex && focus % 3 < 2) focus++
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // Cancel dismisses; any other index passes its key label on, so digits,
                        // backspace and OK all share one path.
                        if (focus == cancelIndex) onDismiss()
                        else handleKeyInput(onComplete, entry, keys[focus])
                        true
                    }
                    Key.Back, Key.Escape -> {
                        // Back and Escape dismiss from anywhere, discarding any partial entry.
                        onDismiss()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val shape = RoundedCornerShape(26.dp)
        Column(
            modifier = Modifier
                .width(560.dp)
                .clip(shape)
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.outline, shape)
                .padding(36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = ColorPalette.textLight,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.display
            )
            if (subtitle != null) Text(
                text = subtitle,
                modifier = Modifier.padding(top = 8.dp),
                color = ColorPalette.textMuted,
                fontSize = 15.sp,
                fontFamily = AppFonts.primary
            )
            if (hint != null) Text(
                text = hint,
                modifier = Modifier.padding(top = 8.dp),
                color = ColorPalette.danger,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primary
            )
            Row(
                modifier = Modifier.padding(vertical = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Four slots, one per digit; a slot gets an accent border and dot once the entry
                // reaches it, so the digits themselves are never shown.
                repeat(4) { i ->
                    val boxShape = RoundedCornerShape(14.dp)
                    Box(
                        modifier = Modifier
                            .size(width = 58.dp, height = 68.dp)
                            .clip(boxShape)
                            .background(Color(0x0DFFFFFF))
                            .border(
                                1.dp,
                                if (i < entry.value.length) ColorPalette.accent else ColorPalette.outline,
                                boxShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        if (i < entry.value.length) Box(
                            Modifier
                                .size(14.dp)
                                .clip(CircleShape)
                                .background(ColorPalette.accent)
                        )
                    }
                }
            }
            // chunked(3) lays keys out in the order the navigation assumes, so row rowIndex,
            // column j is index rowIndex * 3 + j.
            val rows = keys.chunked(3)
            rows.forEachIndexed { rowIndex, rowKeys ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    rowKeys.forEachIndexed { j, k ->
                        val selected = focus == rowIndex * 3 + j
                        val keyShape = RoundedCornerShape(12.dp)
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(58.dp)
                                .clip(keyShape)
                                .background(if (selected) ColorPalette.accentSoft else Color(0x0DFFFFFF))
                                .border(
                                    if (selected) 2.dp else 1.dp,
                                    if (selected) ColorPalette.accent else ColorPalette.outline,
                                    keyShape
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = k,
                                color = if (selected) ColorPalette.textLight else Color(0xFFE7E9ED),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFonts.primary
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(6.dp))
            // enabled false gives the accent colour when highlighted, matching the confirmation
            // dialog's Cancel; activation comes only through the key handler.
            PrimaryButton(text = "Cancel", enabled = false, selected = focus == cancelIndex)
        }
    }
    // Focus goes to the backdrop after first composition so key events reach the handler.
    LaunchedEffect(Unit) { requester.requestFocus() }
}

/**
 * Loading placeholder of count pairs of shimmer bars, all painted with one brush from a single
 * remember call; a count of zero draws an empty column.
 */
@Composable
fun progressDots(count: Int) {
    val brush = rememberShimmerBrush()
    Column(
        modifier = Modifier.padding(horizontal = 26.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        repeat(count) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                ShimmerBar(width = 280.dp, height = 18.dp, brush = brush)
                ShimmerBar(width = 420.dp, height = 13.dp, brush = brush)
            }
        }
    }
}

/**
 * A 1dp outline-coloured line; padding comes before height and background, so the inset surrounds
 * the line and only the line itself is coloured.
 */
@Composable
fun divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 26.dp, vertical = 10.dp)
            .height(1.dp)
            .background(ColorPalette.outline)
    )
}

/**
 * FocusCard row with a header on the left and a one-line value on the right; the value brightens
 * while the card is focused, using the flag FocusCard passes to its content.
 */
@Composable
fun actionDialog(
    title: String,
    subtitle: String? = null,
    value: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    FocusCard(enabled = enabled, onClick = onClick) { focused ->
        sectionHeader(title, subtitle, if (enabled) ColorPalette.textLight else ColorPalette.textFaint)
        Spacer(Modifier.weight(1f))
        Text(
            text = value,
            color = if (focused) ColorPalette.textLight else ColorPalette.textMuted,
            fontSize = 17.sp,
            fontFamily = AppFonts.primary,
            maxLines = 1
        )
    }
}

/**
 * Toggle row where the caller owns checked: a click requests the opposite value, and the trailing
 * dot is accent when checked.
 */
@Composable
fun promptCard(
    title: String,
    subtitle: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // The new value is only requested here; the dot changes only after the caller passes the
    // updated checked back in.
    FocusCard(enabled = enabled, onClick = { onCheckedChange(!checked) }) {
        sectionHeader(title, subtitle, if (enabled) ColorPalette.textLight else ColorPalette.textFaint)
        Spacer(Modifier.weight(1f))
        Box(
            Modifier
                .size(14.dp)
                .clip(CircleShape)
                .background(if (checked) ColorPalette.accent else ColorPalette.outline)
        )
    }
}

/**
 * Wallpaper grid of five thumbnails per row, followed by No wallpaper and Cancel buttons, all
 * addressed by one index: thumbnails first, then noneIndex, then cancelIndex. Enter reports the
 * chosen full-size address, null for no wallpaper, or dismisses.
 */
@Composable
fun wallpaperPicker(currentUrl: String, onSelect: (String?) -> Unit, onDismiss: () -> Unit) {
    val wallpapers = Wallpapers.all
    // The "No wallpaper" and "Cancel" buttons follow the thumbnails.
    val noneIndex = wallpapers.size
    val cancelIndex = noneIndex + 1
    // The highlight always starts on the first thumbnail, not on the current wallpaper; with no
    // wallpapers 0 equals noneIndex, so it starts on No wallpaper.
    var selectedIndex by remember { mutableStateOf(0) }
    val requester = remember { FocusRequester() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .focusRequester(requester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionLeft -> {
                        // Left from Cancel goes to No wallpaper; in the grid it stops at column 0,
                        // and on No wallpaper it does nothing.
                        if (selectedIndex == cancelIndex) selectedIndex = noneIndex
                        else if (selectedIndex < noneIndex && selectedIndex % 5 > 0) selectedIndex--
                        true
                    }
                    Key.DirectionRight -> {
                        // Right from No wallpaper goes to Cancel; in the grid it stops at column 4
                        // and at the last thumbnail, so a short last row never moves past the end.
                        if (selectedIndex == noneIndex) selectedIndex = cancelIndex
                        else if (selectedIndex < noneIndex - 1 && selectedIndex % 5 < 4) selectedIndex++
                        true
                    }
                    Key.DirectionUp -> {
                        // From either button, Up goes to the last thumbnail, e.g. index 11 with 12
                        // wallpapers; with none it stays put.
                        if (selectedIndex >= noneIndex) {
                            if (noneIndex > 0) selectedIndex = noneIndex - 1
                        } else if (selectedIndex >= 5) {
                            selectedIndex -= 5
                        }
                        true
                    }
                    Key.DirectionDown -> {
                        if (selectedIndex < noneIndex) {
                            // Down moves one row or, when no thumbnail lies below, to No
                            // wallpaper: with 12 wallpapers, index 8 goes to 12 because 13 is not
                            // below 12. Down on the buttons does nothing.
                            selectedIndex = if (selectedIndex + 5 < noneIndex) selectedIndex + 5 else noneIndex
                        }
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        when {
                            // The full-size suffix appended on selection must match the one used
                            // for the current-wallpaper check below, or the chosen wallpaper would
                            // not be marked as current later.
                            selectedIndex < noneIndex ->
                                onSelect(wallpapers[selectedIndex].url + "?auto=format&fit=crop&w=1920&q=80")
                            selectedIndex == noneIndex -> onSelect(null)
                            else -> onDismiss()
                        }
                        true
                    }
                    Key.Back, Key.Escape -> {
                        onDismiss()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val shape = RoundedCornerShape(26.dp)
        Column(
            modifier = Modifier
                .width(1180.dp)
                .clip(shape)
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.outline, shape)
                .padding(32.dp)
        ) {
            Text(
                text = "Home wallpaper",
                color = ColorPalette.textLight,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.display
            )
            Text(
                text = "Photos by Unsplash — free to use under the Unsplash License.",
                modifier = Modifier.padding(top = 4.dp, bottom = 18.dp),
                color = ColorPalette.textFaint,
                fontSize = 13.sp,
                fontFamily = AppFonts.primary
            )
            // chunked(5) matches the navigation arithmetic: row rowIndex, column j is index
            // rowIndex * 5 + j.
            wallpapers.chunked(5).forEachIndexed { rowIndex, rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    rowItems.forEachIndexed { j, item ->
                        val selected = selectedIndex == rowIndex * 5 + j
                        // Matches only when currentUrl equals this thumbnail's address plus the
                        // full-size suffix, the exact form Enter reports.
                        val current = currentUrl == item.url + "?auto=format&fit=crop&w=1920&q=80"
                        Column(modifier = Modifier.weight(1f)) {
                            val thumbShape = RoundedCornerShape(12.dp)
                            // Border width ranks the states: 3dp for the highlight, 2dp for the
                            // current wallpaper, 1dp otherwise.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(118.dp)
                                    .clip(thumbShape)
                                    .background(Color(0xFF141821))
                                    .border(
                                        if (selected) 3.dp else if (current) 2.dp else 1.dp,
                                        if (selected) ColorPalette.accent
                                        else if (current) ColorPalette.accentSoft
                                        else ColorPalette.outline,
                                        thumbShape
                                    )
                            ) {
                                // Thumbnails request a smaller variant through a different suffix;
                                // empty loading and error slots leave the dark box background
                                // showing.
                                SubcomposeAsyncImage(
                                    model = item.url + "?auto=format&fit=crop&w=400&q=70",
                                    contentDescription = item.name,
                                    modifier = Modifier.fillMaxSize(),
                                    loading = {},
                                    error = {},
                                    contentScale = ContentScale.Crop
                                )
                                // The corner dot marks the current wallpaper even while another
                                // thumbnail is highlighted.
                                if (current) Box(
                                    Modifier
                                        .padding(8.dp)
                                        .size(10.dp)
                                        .clip(CircleShape)
                                        .background(ColorPalette.accent)
                                        .align(Alignment.TopEnd)
                                )
                            }
                            Text(
                                text = item.name,
                                modifier = Modifier.padding(top = 6.dp),
                                color = if (selected) ColorPalette.textLight else ColorPalette.textMuted,
                                fontSize = 13.sp,
                                fontFamily = AppFonts.primary,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
            // Both buttons are drawn only; they have no click or focus handling of their own and
            // are activated through the backdrop's key handler.
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                val buttonShape = RoundedCornerShape(12.dp)
                val noneSelected = selectedIndex == noneIndex
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .clip(buttonShape)
                        .background(if (noneSelected) ColorPalette.accentSoft else Color(0x14FFFFFF))
                        .border(
                            if (noneSelected) 2.dp else 1.dp,
                            if (noneSelected) ColorPalette.accent else ColorPalette.outline,
                            buttonShape
                        )
                        .padding(horizontal = 22.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No wallpaper",
                        color = ColorPalette.textLight,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primary
                    )
                }
                val cancelSelected = selectedIndex == cancelIndex
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .clip(buttonShape)
                        .background(if (cancelSelected) Color(0x2EFFFFFF) else Color(0x14FFFFFF))
                        .border(
                            if (cancelSelected) 2.dp else 1.dp,
                            if (cancelSelected) ColorPalette.accent else ColorPalette.outline,
                            buttonShape
                        )
                        .padding(horizontal = 22.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Cancel",
                        color = ColorPalette.textLight,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primary
                    )
                }
            }
        }
    }
    // Focus goes to the backdrop after first composition so it receives the D-pad keys.
    LaunchedEffect(Unit) { requester.requestFocus() }
}

// Applies one keypad key to the PIN entry; a fourth digit submits and clears it.
fun handleKeyInput(onComplete: (String) -> Unit, entry: MutableState<String>, key: String) {
    // The PIN overlay routes backspace, OK and digits through this method, and it edits the shared
    // entry state in place.
    when (key) {
        "⌫" -> {
            // Backspace on an empty entry leaves it empty.
            entry.value = entry.value.dropLast(1)
        }
        "OK" -> {
            // OK submits only when exactly four digits are present; shorter entries are left
            // unchanged.
            if (entry.value.length == 4) onComplete(entry.value)
        }
        else -> {
            // Digits beyond four are ignored. The fourth triggers onComplete with the full entry
            // and then resets it, so entry 123 plus 4 sends 1234 and the slots empty again; the
            // callback runs before the reset and sees all four digits.
            if (entry.value.length < 4) {
                entry.value = entry.value + key
                if (entry.value.length == 4) {
                    onComplete(entry.value)
                    entry.value = ""
                }
            }
        }
    }
}
