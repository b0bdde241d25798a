package announcement

/** Clears the manager's current announcement. */
internal class AnnouncementFetchJob(private val viewModel: SearchViewModel) {
    suspend operator fun invoke() {
        // The whole body is this clear; nothing is loaded or returned here.
        viewModel.announcementManager.dismissCurrent()
    }
}
