/*
 * Stores the enabled flag through the repository's setDialogsEnabled.
 */
package announcement

suspend fun SetEnabledJob(viewModel: AnnouncementPrefsViewModel, enabled: Boolean)
{
    viewModel.prefsRepository.setDialogsEnabled(enabled)
}
