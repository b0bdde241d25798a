package announcement

internal class ReminderToggleJob(
    private val owner: PagerConfig,
    private val shouldEnable: Boolean
) {
    suspend fun run() {
        // Passes the flag unchanged to the manager's refresh; nothing is caught here.
        owner.manager.refresh(shouldEnable)
    }
}
