/*
 * Passes the enable flag to the announcement manager's queue refresh, with false as the second
 * argument.
 */
package announcement

internal class NotificationFlagJob(
    private val owner: SearchViewModel,
    private val shouldEnable: Boolean
) {
    suspend fun run() {
        owner.announcementManager.refreshQueue(shouldEnable, false)
    }
}
