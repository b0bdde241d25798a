/*
 * Loads the movie page for its key through the view model and writes the result into the shared
 * list state.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import app.model.Channel

class VodListCollector(
    private val viewModel: VodPlayerViewModel,
    private val key: String,
    private val listState: MutableState<List<Channel>>
) {
    suspend fun load() {
        listState.value = viewModel.loadMoviePage(key)
    }
}
