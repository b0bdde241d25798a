package announcement

/**
 * Always passes the fixed flags true (forced) and false (not on startup) to refreshQueue.
 */
suspend fun ResetFiltersJob(viewModel: AnnouncementPrefsViewModel)
{
    viewModel.manager.refreshQueue(true, false)
}
