/*
 * Runs a producer in the given scope and forwards each value it sends through a rendezvous channel
 * to the collector, in order.
 */
package app.paging

import C1.p1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PageChannelSuspend(
    private val dao: FlowCollector<Any?>,
    private val database: suspend p1_2.() -> Unit
) {
    suspend fun run(config: CoroutineScope) {
        // Rendezvous capacity makes each send wait until this loop has received it.
        val channel = Channel<Any?>(Channel.RENDEZVOUS)
        val source = config.launch { SafePageCollectSuspend(channel, database).run(this) }
        // Forward everything the producer sends until the channel is closed.
        val iterator = channel.iterator()
        while (iterator.hasNext()) {
            dao.emit(iterator.next())
        }
        source.cancel(null)
    }
}
