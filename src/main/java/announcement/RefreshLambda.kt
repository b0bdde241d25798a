package announcement

import kotlinx.coroutines.CoroutineScope

class RefreshLambda(
    val store: PagerConfig,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs the source refresh with the given force flag and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.source.refresh(force)
    }
}
