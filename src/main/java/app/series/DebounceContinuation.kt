package app.series

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull

/** Debounces series selection before remembering it as the focused series. */
@OptIn(FlowPreview::class)
internal suspend fun debounceSelection(viewModel: SeriesViewModel) {
    // Nulls are skipped; a key is relayed only after 1000 ms without a newer one.
    viewModel.selectedSeriesKeyFlow.filterNotNull().debounce(1_000).collect { key ->
        viewModel.appSettingsStore.setSeriesFocusedUid(key)
    }
}
