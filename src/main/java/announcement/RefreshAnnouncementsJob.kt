package announcement

import com.telvivik.player.data.announcement.StoreUpdateLambda

internal class RefreshAnnouncementsJob(
    private val owner: SearchViewModel
) {
    suspend fun run() {
        // Runs the store update through runLocked with a null second argument.
        owner.announcementManager.runLocked(
            StoreUpdateLambda(owner.announcementManager, null)
        )
    }
}
