/*
 * Compiles into the ChannelGridKt facade together with the package's other files.
 * ChannelListScreen gets TilesViewModel from Hilt and passes it to TilesScreen. TilesScreen
 * collects three of the view model's flows and adds fresh remembered holders before handing
 * everything to PlayerScreenContent.
 */
@file:JvmName("ChannelGridKt")
@file:JvmMultifileClass

package app.channelgrid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.channel.PlayerScreenContent
import app.channel.TilesViewModel

/** Multiview (route `multiview`): the 2x2 grid of TilesViewModel's tiles. */
@Composable
fun ChannelListScreen(onBack: () -> Unit, viewModel: TilesViewModel = hiltViewModel()) {
    TilesScreen(onBack, viewModel)
}

@Composable
fun TilesScreen(onBack: () -> Unit, viewModel: TilesViewModel) {
    // The three remembered holders start as null each time the screen enters composition. Only the
    // collected flows outlive it.
    PlayerScreenContent(
        selectedIndex = remember { mutableStateOf(null) },
        tiles = viewModel.tilesFlow.collectAsState(),
        onBack = onBack,
        viewModel = viewModel,
        focusedTile = viewModel.selectedIndexFlow.collectAsState(),
        pendingTile = remember { mutableStateOf(null) },
        selectedTileId = remember { mutableStateOf(null) },
        tileOptions = viewModel.channelsFlow.collectAsState(),
    )
}
