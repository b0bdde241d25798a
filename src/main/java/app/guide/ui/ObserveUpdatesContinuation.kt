package app.guide.ui

internal class ObserveUpdatesContinuation(
    private val viewModel: EpgViewModel,
) {
    suspend operator fun invoke(): Nothing {
        viewModel.filteredFlow
            .collect(PlaybackStateCollector(1, viewModel))
    }
}
