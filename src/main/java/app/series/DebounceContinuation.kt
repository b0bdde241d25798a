package app.series

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull

/** Debounces series selection before passing it on to the view model. */
@OptIn(FlowPreview::class)
internal suspend fun debounceSelection(viewModel: SeriesViewModel) {
    // Nulls are skipped; a key is relayed only after 1000 ms without a newer one.
    viewModel.selectedKeyState.filterNotNull().debounce(1_000).collect { key ->
        viewModel.relayEvent(key)
    }
}
