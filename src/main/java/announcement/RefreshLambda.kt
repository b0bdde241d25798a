package announcement

import kotlinx.coroutines.CoroutineScope

class RefreshLambda(
    val store: AnnouncementPrefsViewModel,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Writes the show-on-startup setting with the given flag and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.prefsRepository.setShowOnStartup(force)
    }
}
