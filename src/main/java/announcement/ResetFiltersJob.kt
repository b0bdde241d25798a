package announcement

/**
 * Always passes the fixed flags true and false to resetFilters.
 */
suspend fun ResetFiltersJob(viewModel: PagerConfig)
{
    viewModel.repository.resetFilters(true, false)
}
