/*
 * Renders the multiview screen as a header over a 2x2 grid of channel tiles, or as one fullscreen
 * tile when selectedIndex points at a filled slot. Three hoisted states drive what shows:
 * selectedIndex for fullscreen, selectedTileId for the tile action menu and pendingTile for the
 * channel picker. Clicks and menu actions move between these views by setting one state and
 * clearing another. The menu and picker are composed after the grid inside the same Box, so they
 * draw on top of it. Once the grid is composed, focus is requested on tile 0 with bounded retries.
 */
package app.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import channelgrid.ChannelMenu
import channelgrid.ChannelPicker
import channelgrid.ChannelTile
import channelgrid.FullscreenTile
import channelgrid.TextButtonRow
import app.tv.icons.AppIcons
import app.tv.ui.TvIconButton as TextButton

@Composable
fun PlayerScreenContent(
    selectedIndex: MutableState<Int?>,
    tiles: State<List<Tile?>>,
    onBack: () -> Unit,
    viewModel: TilesViewModel,
    focusedTile: State<Int?>,
    pendingTile: MutableState<Int?>,
    selectedTileId: MutableState<Int?>,
    tileOptions: State<List<app.model.Channel>>
) {
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF08090D))) {
        val selected = selectedIndex.value
        // getOrNull makes an out-of-range index or an empty slot fall back to the grid instead of
        // failing. For example, selectedIndex 2 with slot 2 empty shows the grid while
        // selectedIndex stays 2.
        val fullscreenTile = if (selected != null) tiles.value.getOrNull(selected) else null
        if (fullscreenTile != null) {
            FullscreenTile(fullscreenTile, onClose = { selectedIndex.value = null })
        } else {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 56.dp, vertical = 40.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(AppIcons.Back, "Back", onBack, size = 54.dp)
                    Spacer(modifier = Modifier.width(22.dp))
                    Text("Multiview", color = ColorPalette.textPrimary, fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                    Spacer(modifier = Modifier.weight(1f))
                    TextButtonRow("OK for actions \u00b7 Audio follows the focused tile")
                }
                Spacer(modifier = Modifier.height(24.dp))
                // remember keeps one FocusRequester across recompositions. The instance attached
                // to tile 0 is then the same one the LaunchedEffect below requests.
                val focusRequester = remember { FocusRequester() }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(22.dp)
                ) {
                    for (row in 0 until 2) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(22.dp)
                        ) {
                            for (col in 0 until 2) {
                                // Maps the grid position to a slot, so row 1, col 0 gives 2. Slots
                                // run 0..3, matching the four positions fetchParts restores.
                                val index = row * 2 + col
                                val tile = tiles.value.getOrNull(index)
                                // Only index 0 receives the requester. The onClick check reads
                                // tiles.value when the click happens, so it sees the current slot
                                // contents rather than the tile captured at composition.
                                ChannelTile(
                                    index = index,
                                    tile = tile,
                                    selected = focusedTile.value == index,
                                    // Only the first tile takes the initial focus
                                    focusRequester = if (index == 0) focusRequester else null,
                                    onFocus = {
                                        viewModel.focusTile(index)
                                    },
                                    onClick = {
                                        // Empty tiles open the channel picker, filled ones the tile menu
                                        if (tiles.value.getOrNull(index) == null) {
                                            pendingTile.value = index
                                        } else {
                                            selectedTileId.value = index
                                        }
                                    },
                                    modifier = Modifier.weight(1f).fillMaxHeight()
                                )
                            }
                        }
                    }
                }
                // Keyed on Unit, this runs once each time the grid branch enters composition,
                // including on return from fullscreen. Retrying covers requestFocus throwing
                // before tile 0's focus modifier is attached.
                LaunchedEffect(Unit) {
                    retryOnFailure(focusRequester)
                }
            }
        }
        val menuIndex = selectedTileId.value
        if (menuIndex != null) {
            val tile = tiles.value.getOrNull(menuIndex)
            // If the slot was cleared while its menu was open, the state is reset here. This write
            // during composition triggers a recomposition that drops the menu.
            if (tile == null) {
                selectedTileId.value = null
            } else {
                // collectAsState subscribes to the controller's state flow, so the menu's error
                // flag updates while the menu is open instead of reflecting only the moment it
                // opened.
                val hasError = tile.controller.state.collectAsState().value.error != null
                // Every action closes the menu by nulling selectedTileId. Fullscreen first calls
                // focusTile so focusedTile points at the tile shown fullscreen. Change channel
                // hands the same index to pendingTile so the picker opens for that slot.
                ChannelMenu(
                    title = tile.channel.name,
                    hasError = hasError,
                    onFullscreen = {
                        viewModel.focusTile(menuIndex)
                        selectedTileId.value = null
                        selectedIndex.value = menuIndex
                    },
                    onChangeChannel = {
                        selectedTileId.value = null
                        pendingTile.value = menuIndex
                    },
                    onRetry = {
                        tile.controller.play()
                        selectedTileId.value = null
                    },
                    onRemove = {
                        viewModel.clearTile(menuIndex)
                        selectedTileId.value = null
                    },
                    onDismiss = { selectedTileId.value = null }
                )
            }
        }
        val pickerIndex = pendingTile.value
        if (pickerIndex != null) {
            // The picker assigns the chosen channel to the slot captured in pickerIndex, then
            // nulls pendingTile to close.
            ChannelPicker(
                viewModel = viewModel,
                options = tileOptions.value,
                onPick = { channel ->
                    viewModel.assignChannel(pickerIndex, channel)
                    pendingTile.value = null
                },
                onDismiss = { pendingTile.value = null }
            )
        }
    }
}
