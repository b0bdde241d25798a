/*
 * Builds a 2x2 view that plays several channels at once. For a filled slot, TileVideo shows the
 * player of the slot's Tile controller inside a PlayerView. ChannelTile draws a slot's frame,
 * reports focus and clicks, and shows either the video with a caption or a prompt for an empty
 * slot. FullscreenTile shows one tile across the whole screen, ChannelMenu lists a tile's actions
 * in a dialog, and ChannelPicker opens ChannelChooser in a wide dialog to fill a slot. These
 * composables hold no state of their own; every choice goes back to the caller through callbacks.
 */
package channelgrid

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.channel.ChannelChooser
import androidx.media3.ui.PlayerView
import app.channel.Tile
import app.channel.TilesViewModel
import app.model.Channel
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton

/** The tile's picture: the slot's player without controls. */
@Composable
private fun TileVideo(tile: Tile, modifier: Modifier = Modifier) {
    // The factory builds the PlayerView once with its on-screen controls hidden. The update block
    // then assigns tile.controller.player, so the same view follows a different tile or player
    // when the composable recomposes.
    AndroidView(
        factory = { PlayerView(it).apply { useController = false } },
        update = { it.player = tile.controller.player },
        modifier = modifier,
    )
}

/** One slot of the 2x2 grid: the channel playing with its name and what is on, or an empty slot. */
@Composable
fun ChannelTile(
    index: Int,
    tile: Tile?,
    selected: Boolean,
    focusRequester: FocusRequester?,
    onFocus: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping and the border share one shape, so the video's corners match the outline.
    val shape = RoundedCornerShape(14.dp)
    // The focusRequester is attached only when the caller passes one, so the caller can aim focus
    // at a chosen slot. onFocusChanged reports when the focusable box gains focus, and clickable
    // lets OK run onClick. The selected slot gets a 3dp primary-colour border; the others get a
    // 1dp subtle one.
    Box(
        modifier = modifier
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { if (it.isFocused) onFocus() }
            .clip(shape)
            .border(if (selected) 3.dp else 1.dp, if (selected) ColorPalette.primaryState.value else ColorPalette.borderSubtle, shape)
            .background(ColorPalette.surface)
            .clickable(onClick = onClick)
            .focusable(),
    ) {
        if (tile == null) {
            // Slots are shown 1-based, so index 0 reads "Slot 1".
            Text("Slot ${index + 1} \u00b7 OK to add a channel", color = ColorPalette.textSecondary, modifier = Modifier.align(Alignment.Center))
        } else {
            // The video fills the slot, and the caption column is drawn after it, so the caption
            // sits on top of the picture.
            TileVideo(tile, Modifier.fillMaxSize())
            // The caption is a full-width band at the bottom over translucent black (alpha 0xAA),
            // which keeps the text readable over any picture.
            Column(Modifier.align(Alignment.BottomStart).background(Color(0xAA000000)).fillMaxWidth().padding(12.dp)) {
                Text(tile.channel.name, color = ColorPalette.textPrimary, fontSize = 18.sp)
                // The line showing what is on appears only when nowPlaying is non-null.
                tile.nowPlaying?.let { Text(it, color = ColorPalette.textSecondary, fontSize = 14.sp) }
            }
        }
    }
}

/** One tile over the whole screen; OK or Back returns to the grid. */
@Composable
fun FullscreenTile(tile: Tile, onClose: () -> Unit) {
    // Back closes the full-screen view, just as OK does through the clickable box.
    BackHandler(onBack = onClose)
    Box(Modifier.fillMaxSize().background(Color.Black).clickable(onClick = onClose)) {
        // The caller must keep this view in place of the grid's tile, so the same player is not
        // shown in two places at once.
        TileVideo(tile, Modifier.fillMaxSize())
        Text(tile.channel.name, color = ColorPalette.textPrimary, modifier = Modifier.align(Alignment.TopStart).padding(24.dp))
    }
}

/** The tile menu: full screen, change channel, retry (when the stream failed), remove. */
@Composable
fun ChannelMenu(
    title: String,
    hasError: Boolean,
    onFullscreen: () -> Unit,
    onChangeChannel: () -> Unit,
    onRetry: () -> Unit,
    onRemove: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside the dialog or pressing Back calls onDismiss. The buttons only run their own
    // callbacks, so those callbacks have to close the menu themselves.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.background(ColorPalette.surfaceRaised, RoundedCornerShape(16.dp)).padding(24.dp).width(360.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(title, color = ColorPalette.textPrimary, fontSize = 20.sp)
            ChoiceButton("Full screen", onFullscreen, Modifier.fillMaxWidth())
            ChoiceButton("Change channel", onChangeChannel, Modifier.fillMaxWidth())
            // Retry is offered only when hasError is true; the other three actions are always
            // listed.
            if (hasError) ChoiceButton("Retry", onRetry, Modifier.fillMaxWidth())
            ChoiceButton("Remove", onRemove, Modifier.fillMaxWidth())
        }
    }
}

/** The channel chooser for a slot: the first commit's chooser ([ChannelChooser]) over the playlist's live categories. */
@Composable
fun ChannelPicker(viewModel: TilesViewModel, options: List<Channel>, onPick: (Channel) -> Unit, onDismiss: () -> Unit) {
    // Turning off usePlatformDefaultWidth lets the chooser be wider than a standard dialog.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        ChannelChooser(viewModel, onPick)
    }
}

/** The grid's hint line. */
@Composable
fun TextButtonRow(text: String) {
    Text(text, color = ColorPalette.textSecondary, fontSize = 14.sp)
}
