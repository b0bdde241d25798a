/*
 * Suspending press handler: when host is enabled and has an interaction source, it runs
 * PressHandlingCoroutine in a coroutineScope with the item state, packed offset and host;
 * otherwise it does nothing.
 */
package app.render

import app.coroutines.CoroutineLaunchers
import app.geometry.TouchOffset
import app.state.ItemState

class StateRefreshCoroutine(private val host: PlayerEngine) : suspend (ItemState, TouchOffset) -> Unit {
    override suspend fun invoke(p1: ItemState, p2: TouchOffset) {
        val offset = p2.packedValue
        if (host.enabled) {
            val source = host.interactionSource
            if (source != null) {
                CoroutineLaunchers.coroutineScope(PressHandlingCoroutine(p1, offset, source, host, null))
            }
        }
    }
}
