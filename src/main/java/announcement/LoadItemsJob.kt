package announcement

/**
 * Must run in a coroutine, and returns once the repository load returns.
 */
suspend fun LoadItemsJob(viewModel: PagerConfig)
{
    viewModel.repository.loadItems()
}
