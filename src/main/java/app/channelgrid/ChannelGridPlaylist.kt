/*
 * Compiles into the same ChannelGridKt facade as the live grid. RecordingsScreen gets
 * PlaylistCreateViewModel from Hilt and passes it to PlaylistCreateScreen. That function collects
 * four of the view model's flows and hands them to playlistCreateContent under the names that
 * function uses.
 */
@file:JvmName("ChannelGridKt")
@file:JvmMultifileClass

package app.channelgrid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.model.Channel
import app.playlist.ui.PlaylistCreateViewModel
import app.series.playlistCreateContent
import com.telvivik.player.data.playlist.edit.RepairSchedule

/** Playlist Repair (route `settings/playlist/repair`): schedules that need a channel. */
@Composable
fun RecordingsScreen(onBack: () -> Unit, viewModel: PlaylistCreateViewModel = hiltViewModel()) {
    PlaylistCreateScreen(onBack, viewModel)
}

/**
 * The suppression covers the casts of the collected State values below.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun PlaylistCreateScreen(onBack: () -> Unit, viewModel: PlaylistCreateViewModel) {
    // The casts are unchecked. A flow holding some other type fails only where
    // playlistCreateContent reads the value, not here.
    playlistCreateContent(
        selected = viewModel.errorFlow.collectAsState() as androidx.compose.runtime.State<RepairSchedule?>,
        viewModel = viewModel,
        onBack = onBack,
        schedules = viewModel.playlistsFlow.collectAsState() as androidx.compose.runtime.State<List<RepairSchedule>>,
        channels = viewModel.savedFlow.collectAsState() as androidx.compose.runtime.State<List<Channel>>,
        query = viewModel.nameFlow.collectAsState() as androidx.compose.runtime.State<String>,
    )
}
