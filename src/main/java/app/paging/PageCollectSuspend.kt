/*
 * Invokes the stored suspend block on a receiver built from the given scope and channel.
 */
package app.paging

import C1.p1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class PageCollectSuspend(
    private val channel: Channel<Any?>,
    private val text: suspend p1_2.() -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        text.invoke(p1_2(scope, channel))
    }
}
