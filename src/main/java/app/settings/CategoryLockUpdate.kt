/*
 * Writes one category's locked flag through the player settings and, if that call throws anything,
 * emits a fixed error message on the event channel instead of propagating.
 */
package app.settings

import com.telvivik.player.data.local.entity.CategoryEntity as Category

class CategoryLockUpdate(
    private val settings: SettingsViewModel,
    private val categoryId: Long,
    private val category: Category,
    private val locked: Boolean,
) {

    suspend fun invokeSuspend() {
        try {
            // The constructor's categoryId fills playlistId, while the category's own id fills id.
            settings.playerSettings.setCategoryLocked(
                playlistId = categoryId,
                id = category.id,
                kind = "LIVE",
                locked = locked,
            )
        } catch (t: Throwable) {
            settings.eventChannel.emit("Couldn't update category lock")
        }
    }
}
