/*
 * Builds the focus-reactive tiles, labels, caret and empty-state header for a D-pad search screen,
 * and wires that screen to a view model. Each tile keeps its own focus flag from onFocusChanged
 * and uses it to switch background, border width, border colour and sometimes text colour.
 * ViewModelScreen collects the view model's query, result, suggestion and loading flows, passes
 * them with a focus requester and list state to ChannelSearchBody, and resets scrolling when they
 * change. SearchInput is a thin entry point that picks the view model and forwards its callbacks.
 */
package app.guide.ui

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import icons.IconCache.searchIcon
import kotlinx.coroutines.flow.StateFlow
import app.tv.icons.gridViewIcon
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ScreenContainer
import app.tv.ui.tvClickable as dpadClickable
import coil.compose.AsyncImage
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Blinking text cursor.
 */
@Composable
fun BlinkingCaret() {
    // The alpha runs from 1 to 0 linearly in 600 ms and then back, because RepeatMode.Reverse
    // plays alternate passes backwards, so one full blink takes 1200 ms.
    val inf = rememberInfiniteTransition(label = "caret")
    val caretAlpha by inf.animateFloat(
        initialValue = 1f, targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(600, easing = LinearEasing), RepeatMode.Reverse), label = "caretA"
    )
    // A 3 by 32 dp bar whose visibility comes only from the animated alpha; its size and colour
    // never change.
    Box(
        modifier = Modifier
            .width(3.dp)
            .height(32.dp)
            .alpha(caretAlpha)
            .background(ColorPalette.background, RectangleShape)
    )
}

@Composable
fun CategoryItem(category: String, onClick: () -> Unit) {
    // Local per-tile state, so each row tracks its own focus without any parent bookkeeping.
    var focused by remember { mutableStateOf(false) }
    // The size and focus modifiers come before dpadClickable and padding comes after it, so the
    // whole 72 dp row is the click target and the padding only insets the content.
    Row(
        modifier = Modifier
            .fillMaxWidth().height(72.dp)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(16.dp))
            .background(if (focused) ColorPalette.surface else Color(0x0AFFFFFF), RectangleShape)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) ColorPalette.background else ColorPalette.glow,
                RoundedCornerShape(16.dp)
            )
            .dpadClickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorPalette.iconBackground, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = gridViewIcon(),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = ColorPalette.background
            )
        }
        // The weight of 1f gives the title all leftover width, which pins the CATEGORY tag to the
        // row's right edge whatever the title length.
        Text(
            text = category,
            modifier = Modifier.weight(1f),
            color = ColorPalette.textLight,
            fontSize = 20.sp,
            fontFamily = AppFonts.heading,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        Text(
            text = "CATEGORY",
            color = ColorPalette.background,
            fontSize = 12.sp,
            fontFamily = AppFonts.body,
            fontWeight = FontWeight.Normal,
            letterSpacing = 1.sp
        )
    }
}

@Composable
fun ItemWithCount(
    category: String,
    count: Int?,
    description: String,
    onClick: () -> Unit
) {
    // The focus flag also switches the title colour here, unlike CategoryItem, where the title
    // colour stays fixed.
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth().height(72.dp)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(16.dp))
            .background(if (focused) ColorPalette.surface else Color(0x0AFFFFFF), RectangleShape)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) ColorPalette.background else ColorPalette.glow,
                RoundedCornerShape(16.dp)
            )
            .dpadClickable(onClick = onClick)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(Color(0x14FFFFFF), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // The description string is passed as the image model, so it is loaded as an image
            // source rather than shown as text.
            AsyncImage(
                model = description,
                contentDescription = null,
                modifier = Modifier.size(38.dp)
            )
        }
        // A null count drops the column, so the title moves left; a non-null count gets a fixed 56
        // dp slot, keeping titles aligned across rows, for example 5 and 1200 start their titles
        // at the same x.
        count?.let {
            Text(
                text = it.toString(),
                modifier = Modifier.width(56.dp),
                color = ColorPalette.glowColor,
                fontSize = 16.sp,
                fontFamily = AppFonts.body
            )
        }
        // The title has no weight, so a long name is cut with an ellipsis at whatever width
        // remains after the icon and count.
        Text(
            text = category,
            color = if (focused) ColorPalette.pureWhite else ColorPalette.textLight,
            fontSize = 19.sp,
            fontFamily = AppFonts.body,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * 36 one-character strings in order: the 26 letters A to Z followed by the 10 digits 0 to 9.
 */
val alphanumericChars = ('A'..'Z').map { it.toString() } + ('0'..'9').map { it.toString() }



/**
 * Focusable, clickable text label.
 */
@Composable
fun StyledLabel(
    text: String,
    modifier: Modifier,
    fontSize: Int = 22,
    onClick: () -> Unit
) {
    var focused by remember { mutableStateOf(false) }
    // The caller's modifier is applied first, so a height it already sets takes precedence over
    // the 68 dp given here; the width always comes from the caller.
    Box (
        modifier = modifier.height(68.dp)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(14.dp))
            .background(if (focused) ColorPalette.keyFocused else Color(0x0DFFFFFF), RectangleShape)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) ColorPalette.background else ColorPalette.glow,
                RoundedCornerShape(14.dp)
            )
            .dpadClickable(onClick = onClick),
        contentAlignment = Alignment.Center
        ) {
        // fontSize arrives as a plain Int and is turned into sp here, so the default of 22 gives
        // 22 sp.
        Text(
            text = text,
            color = if (focused) ColorPalette.pureWhite else Color(0xFFE7E9ED),
            fontSize = fontSize.sp,
            fontFamily = AppFonts.body,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ViewModelScreen(
    onBack: () -> Unit,
    onClearSearch: () -> Unit,
    onItemSelect: (String) -> Unit,
    vm: SearchViewModel = viewModel()
) {
    val query by vm.queryState.collectAsState()
    // The unchecked casts only retype the flows for collectAsState; the element types are not
    // checked at runtime when the cast is made.
    @Suppress("UNCHECKED_CAST") val categories by (vm.resultsFlow as StateFlow<List<app.model.Category>>).collectAsState()
    @Suppress("UNCHECKED_CAST") val channels by (vm.suggestionsFlow as StateFlow<List<app.model.Channel>>).collectAsState()
    val status by vm.loadingFlow.collectAsState()
    val fr = remember { FocusRequester() }
    val listState = rememberLazyListState()

    // Jump back to the top whenever the query or the result counts change
    LaunchedEffect(query, categories.size, channels.size) {
        listState.scrollToItem(0)
    }

    // The back key is routed to onBack while this composable is in the composition.
    BackHandler(onBack = onBack)

    ScreenContainer(null) {
        // Arguments are positional, so their order must match ChannelSearchBody's parameters
        // exactly.
        ChannelSearchBody(
            onBack, query as String, fr, vm, listState, categories, onItemSelect, channels, onClearSearch, status as Boolean
        )
    }

    // The Unit key makes this run once per entry into the composition, after the first composition
    // has handed fr to the body.
    LaunchedEffect(Unit) {
        fr.requestFocus()
    }
}

@Composable
fun HeaderWithSubtitle(title: String, subtitle: String) {
    // The 80 dp bottom padding shrinks the centring area, so the icon and text group sits 40 dp
    // above the true vertical centre.
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = searchIcon(),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = ColorPalette.glow
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = title,
            color = ColorPalette.pureWhite,
            fontSize = 24.sp,
            fontFamily = AppFonts.heading,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The fixed 520 dp width makes longer subtitles wrap onto several lines, 24 sp apart,
        // instead of stretching across the screen.
        Text(
            text = subtitle,
            modifier = Modifier.width(520.dp),
            color = ColorPalette.glowColor,
            fontSize = 16.sp,
            fontFamily = AppFonts.body,
            lineHeight = 24.sp
        )
    }
}

/**
 * The live search screen (route `live/search`; InputComposables.SearchInput = ViewModelScreen):
 * [onPlay] opens the player once a channel is handed to the navigator, [onSubmit] gets a chosen
 * category's key (the route filters `live` by it).
 */
@Composable
fun SearchInput(onBack: () -> Unit, onPlay: () -> Unit, onSubmit: (String) -> Unit, viewModel: SearchViewModel? = null) =
    ViewModelScreen(onBack, onPlay, onSubmit, viewModel ?: hiltViewModel())
