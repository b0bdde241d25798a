/*
 * Emits the value stored under key in each map, or null when key is absent.
 */
package app.player.ui

import kotlinx.coroutines.flow.FlowCollector

private class MapKeyFlow(
    private val upstream: FlowCollector<Any?>,
    private val key: String
) : FlowCollector<Map<String, *>> {
    override suspend fun emit(value: Map<String, *>) {
        upstream.emit(value[key])
    }
}
