package announcement

/** Clears the manager's current announcement. */
internal class AnnouncementRefreshJob(private val viewModel: SearchViewModel) {
    suspend operator fun invoke() {
        // The whole body is this clear, so this job behaves exactly like AnnouncementFetchJob.
        viewModel.announcementManager.dismissCurrent()
    }
}
