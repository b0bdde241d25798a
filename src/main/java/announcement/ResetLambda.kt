package announcement

import kotlinx.coroutines.CoroutineScope

class ResetLambda(
    val store: AnnouncementPrefsViewModel,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Writes the hide-promotions setting with the given flag and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.prefsRepository.setHidePromos(force)
    }
}
