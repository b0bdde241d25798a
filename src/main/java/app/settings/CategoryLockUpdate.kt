package app.settings

import app.model.Category

class CategoryLockUpdate(
    private val settings: SettingsViewModel,
    private val categoryId: Long,
    private val category: Category,
    private val locked: Boolean,
) {

    suspend fun invokeSuspend() {
        // Any Throwable from the lock write is reported as one eventChannel message rather than
        // rethrown.
        try {
            settings.playerSettings.setPlaylistLock(
                setId = categoryId,
                categoryId = category.id,
                typeLabel = "LIVE",
                locked = locked,
            )
        } catch (t: Throwable) {
            settings.eventChannel.send("Couldn't update category lock")
        }
    }
}
