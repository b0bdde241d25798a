package announcement

import com.telvivik.player.data.announcement.LoadAnnouncementContinuation

/**
 * Coroutine body that runs the announcement load through the manager.
 */
internal class AnnouncementLoadJob(private val viewModel: AnnouncementViewModel) {
    suspend operator fun invoke() {
        // The load continuation is given the manager itself and a null second argument, and runs
        // through runLocked.
        viewModel.manager.runLocked(LoadAnnouncementContinuation(viewModel.manager, null))
    }
}
