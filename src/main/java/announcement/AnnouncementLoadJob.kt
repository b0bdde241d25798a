package announcement

import com.telvivik.player.data.announcement.loadAnnouncementContinuation

/**
 * Coroutine body that runs the announcement load through the manager.
 */
internal class AnnouncementLoadJob(private val viewModel: SearchViewModel) {
    suspend operator fun invoke() {
        // The click is recorded on the current announcement through completeCurrent, which then
        // shows the next one.
        viewModel.announcementManager.completeCurrent { loadAnnouncementContinuation(viewModel.announcementManager, it) }
    }
}
