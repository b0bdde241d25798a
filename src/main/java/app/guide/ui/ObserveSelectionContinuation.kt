/*
 * Passes every player state to a kind-0 PlaybackStateCollector, which updates the load state;
 * collection only ends by cancellation.
 */
package app.guide.ui

internal class ObserveSelectionContinuation(
    private val viewModel: EpgViewModel,
) {
    suspend operator fun invoke(): Nothing {
        viewModel.player.state
            .collect(PlaybackStateCollector(0, viewModel))
    }
}
