/*
 * Runs the collect block in a nested scope, then closes the channel normally, or with the thrown
 * error as the cause, so receivers see it.
 */
package app.paging

import C1.p1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

class SafePageCollectSuspend(
    private val force: Channel<Any?>,
    private val red: suspend p1_2.() -> Unit
) {
    suspend fun run(cursor: CoroutineScope) {
        try {
            coroutineScope { PageCollectSuspend(force, red).run(this) }
            force.close(null)
        } catch (throwable: Throwable) {
            force.close(throwable)
        }
    }
}
