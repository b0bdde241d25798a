package announcement

import kotlinx.coroutines.CoroutineScope

class SyncLambda(
    val store: PagerConfig,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs the source sync with the given force flag and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.source.sync(force)
    }
}
