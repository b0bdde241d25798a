package app.guide.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.model.Program
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The live player (route `player`) and the small pieces other screens borrow from it. */
object LiveTvScreen {
    /**
     * Full-screen live playback of the navigator's channel. ◀ ▶ zap within the list, ▲ goes back to
     * the channel watched before (or reopens the last one), ▼ shows the programme details, OK opens
     * the channel list. A playback error shows a menu: retry, channels, back.
     */
    @Composable
    @JvmStatic
    fun LiveTvContent(onBack: () -> Unit, viewModel: PlayerViewModel?) {
        val vm = viewModel ?: hiltViewModel<PlayerViewModel>()
        val channel by vm.selectedChannel.collectAsState()
        val items by vm.categoriesFlow.collectAsState()
        val index by vm.searchQueryFlow.collectAsState()
        val playback by vm.playbackState.collectAsState()
        var overlay by remember { mutableStateOf<GuideSection?>(null) }
        var banner by remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val focus = remember { FocusRequester() }
        val programs by produceState(emptyList<Program>(), channel) {
            value = emptyList()
            value = channel?.let { runCatching { vm.fetchEpgAndCache(it) }.getOrDefault(emptyList()) } ?: emptyList()
        }
        val now = System.currentTimeMillis() / 1000
        val current = programs.firstOrNull { it.isAiringAt(now) }
        val next = programs.firstOrNull { it.startEpochSec > now }
        // Each change of channel shows the channel overlay for a few seconds.
        LaunchedEffect(channel) {
            banner = true
            delay(5_000)
            banner = false
        }
        LaunchedEffect(overlay) { if (overlay == null) runCatching { focus.requestFocus() } }
        BackHandler(enabled = overlay != null) { overlay = null }
        BackHandler(enabled = overlay == null) { onBack() }
        val error = playback.error
        Box(
            Modifier.fillMaxSize().background(Color.Black).focusRequester(focus).onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown || overlay == GuideSection.CHANNELS) return@onKeyEvent false
                // The programme details close with ▲ or ▼.
                if (overlay == GuideSection.PROGRAMS) {
                    if (event.key == Key.DirectionUp || event.key == Key.DirectionDown) overlay = null
                    return@onKeyEvent true
                }
                when (event.key) {
                    Key.DirectionLeft -> { vm.selectPrevious(); true }
                    Key.DirectionRight -> { vm.selectNext(); true }
                    // In the error menu ▲ ▼ move between its entries.
                    Key.DirectionUp -> if (error != null) false else {
                        if (vm.channelNavigator.restorePrevious() == null) scope.launch { vm.refreshStreams() }
                        true
                    }
                    Key.DirectionDown -> if (error != null) false else { overlay = GuideSection.PROGRAMS; true }
                    Key.Enter, Key.DirectionCenter -> if (error != null) false else { overlay = GuideSection.CHANNELS; true }
                    else -> false
                }
            }.focusable(),
        ) {
            VideoSurface(vm.playbackStore.player, Modifier.fillMaxSize())
            val shown = channel
            if (shown != null && (banner || overlay == GuideSection.PROGRAMS)) {
                Column(
                    Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color(0xCC000000)).padding(horizontal = 48.dp, vertical = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        shown.number?.let { Text("$it", color = ColorPalette.accent, fontSize = 26.sp, fontWeight = FontWeight.Bold) }
                        Text(shown.name, color = ColorPalette.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                        Text("${index + 1}/${items.size}", color = ColorPalette.textSecondary, fontSize = 16.sp)
                    }
                    current?.let { Text("Now: ${it.title}", color = ColorPalette.textPrimary, fontSize = 18.sp) }
                    if (overlay == GuideSection.PROGRAMS) current?.description?.let { Text(it, color = ColorPalette.textSecondary, fontSize = 15.sp) }
                    next?.let { Text("Next: ${it.title}", color = ColorPalette.textSecondary, fontSize = 16.sp) }
                }
            }
            if (overlay == GuideSection.CHANNELS) {
                val listFocus = remember { FocusRequester() }
                val listState = rememberLazyListState(index.coerceAtLeast(0))
                LazyColumn(
                    Modifier.align(Alignment.CenterStart).width(420.dp).fillMaxHeight().background(Color(0xE6101218)).padding(20.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    itemsIndexed(items, key = { _, it -> "${it.playlistId}:${it.id}" }) { i, item ->
                        ChoiceButton(
                            item.name,
                            { vm.channelNavigator.setItems(i, items); overlay = null },
                            Modifier.fillMaxWidth().then(if (i == index) Modifier.focusRequester(listFocus) else Modifier),
                        )
                    }
                }
                LaunchedEffect(Unit) { runCatching { listFocus.requestFocus() } }
            }
            if (error != null && overlay == null) {
                val menuFocus = remember { FocusRequester() }
                Column(
                    Modifier.align(Alignment.Center).width(420.dp).clip(RoundedCornerShape(16.dp)).background(ColorPalette.surfaceRaised).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text("Playback failed", color = ColorPalette.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text(error.message, color = ColorPalette.textSecondary, fontSize = 15.sp)
                    ChoiceButton("Retry", { vm.playbackStore.play() }, Modifier.fillMaxWidth().focusRequester(menuFocus))
                    ChoiceButton("Channels", { overlay = GuideSection.CHANNELS }, Modifier.fillMaxWidth())
                    ChoiceButton("Back", onBack, Modifier.fillMaxWidth())
                }
                LaunchedEffect(Unit) { runCatching { menuFocus.requestFocus() } }
            }
        }
    }

    /** Brings the list's item [index] into view (the pager jumps). */
    @JvmStatic
    suspend fun loadItemAt(state: LazyListState, index: Int) = state.scrollToItem(index)

    /** The player's picture without controls. */
    @Composable
    internal fun VideoSurface(player: Player, modifier: Modifier) {
        AndroidView(
            factory = { PlayerView(it).apply { useController = false } },
            update = { it.player = player },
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
                    !enabled -> ColorPalette.textMuted
                    selected -> ColorPalette.onAccent
                    else -> ColorPalette.textPrimary
                },
                fontSize = 15.sp,
            )
        }
    }
}
