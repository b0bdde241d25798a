/*
 * Records the watch-now and channel click actions, then dismisses the current announcement.
 */
package announcement

internal suspend fun ButtonClickEffect(viewModel: SearchViewModel) {
    viewModel.announcementManager.recordAction("WATCH_NOW_CLICKED")
    viewModel.announcementManager.recordAction("CHANNEL_CLICKED")
    viewModel.announcementManager.dismissCurrent()
}
