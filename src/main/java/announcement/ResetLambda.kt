package announcement

import kotlinx.coroutines.CoroutineScope

class ResetLambda(
    val store: PagerConfig,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs the source reset with the given force flag and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.source.reset(force)
    }
}
