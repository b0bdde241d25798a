/*
 * Collects the playback state flow with a PagingCollector of kind 8; it never returns normally,
 * ending only by cancellation or an exception.
 */
package app.guide.ui

import app.paging.PagingCollector

internal class ObserveStateContinuation(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(): Nothing {
        viewModel.playbackState
            .collect(PagingCollector(8, viewModel))
    }
}
