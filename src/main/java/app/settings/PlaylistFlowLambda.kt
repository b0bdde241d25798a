/*
 * Feeds a flow chosen by variant into the given collector. Variant 0 reads value as a playlist
 * list and emits what ContentMapLoader produces. Any other variant reads value as a nullable
 * playlist and emits its live categories.
 */
package app.settings

import app.model.Playlist
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class PlaylistFlowLambda(
    private val variant: Int,
    private val collector: FlowCollector<Any?>,
    private val value: Any?,
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val list = value as List<Playlist>
                val source = flow { ContentMapLoader(list, viewModel).invoke(this) }
                collector.emitAll(source)
            }
            else -> {
                val playlist = value as Playlist?
                val source = if (playlist == null) {
                    // A null playlist still gives collectors one emission, an empty list, instead
                    // of no flow at all.
                    flowOf(emptyList())
                } else {
                    viewModel.sessionSource.observeLiveCategory(playlist.id)
                }
                collector.emitAll(source)
            }
        }
    }
}
