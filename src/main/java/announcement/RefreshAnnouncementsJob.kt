/*
 * Asks the announcement manager to complete its current announcement, passing a StoreUpdateLambda
 * built from that same manager.
 */
package announcement

import com.telvivik.player.data.announcement.StoreUpdateLambda

internal class RefreshAnnouncementsJob(
    private val owner: SearchViewModel
) {
    suspend fun run() {
        // Acknowledges the current announcement through completeCurrent.
        owner.announcementManager.completeCurrent(
            StoreUpdateLambda(owner.announcementManager)
        )
    }
}
