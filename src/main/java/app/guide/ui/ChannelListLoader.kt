package app.guide.ui

import app.model.Channel
import app.model.Program
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/**
 * Loads the programs of [channel] (none when it is null) and resets the index to 0.
 */
internal suspend fun ChannelListLoader(
    channel: Channel?,
    vm: PlayerViewModel,
    programs: MutableState<List<Program>>,
    keyboardIndex: MutableIntState
) {
    // A null channel clears the programs instead of keeping the old list.
    val loaded = channel?.let { vm.fetchEpgAndCache(it) }.orEmpty()
    programs.value = loaded
    // Runs after the list is replaced, even when it is empty.
    updateProgramIndex(keyboardIndex, 0)
}
