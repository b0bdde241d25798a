/*
 * Passes every category list to a kind-1 PlaybackStateCollector, which clears a search query that
 * no longer names any category.
 */
package app.guide.ui

internal class ObserveUpdatesContinuation(
    private val viewModel: EpgViewModel,
) {
    suspend operator fun invoke(): Nothing {
        viewModel.categoriesFlow
            .collect(PlaybackStateCollector(1, viewModel))
    }
}
