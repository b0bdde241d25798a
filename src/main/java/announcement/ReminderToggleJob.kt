package announcement

internal class ReminderToggleJob(
    private val owner: AnnouncementPrefsViewModel,
    private val shouldEnable: Boolean
) {
    suspend fun run() {
        // Passes the flag unchanged to the reminders setting; nothing is caught here.
        owner.prefsRepository.setRemindersEnabled(shouldEnable)
    }
}
