package announcement

import kotlinx.coroutines.CoroutineScope

class SyncLambda(
    val store: AnnouncementPrefsViewModel,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Writes the Home badge setting with the given flag and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.prefsRepository.setHomeBadgeEnabled(force)
    }
}
