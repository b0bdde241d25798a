package announcement

/**
 * Must run in a coroutine, and returns once the manager's clearCache returns.
 */
suspend fun LoadItemsJob(viewModel: AnnouncementPrefsViewModel)
{
    viewModel.manager.clearCache()
}
