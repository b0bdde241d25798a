package announcement

/**
 * Must run in a coroutine, and returns once the preference write returns.
 */
suspend fun SetEnabledJob(viewModel: PagerConfig, enabled: Boolean)
{
    viewModel.preferences.setEnabled(enabled)
}
