package app.series

/**
 * runCatching also catches cancellation, so a cancelled fetch returns here normally too.
 */
internal suspend fun loadMetadata(viewModel: SeriesViewModel,
    key: String,
    ) {
    // The result is not used here; failures are ignored
    runCatching { viewModel.metadataStore.fetchStillFrameUrl(key) }
}
