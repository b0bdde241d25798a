package app.error

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Small flows shared under one class, picked by [kind]: 0 hands on its upstream flow unchanged (the
 * reporter's decoded recent errors), 2 emits [value] once.
 */
class ErrorFlowAdapter(private val kind: Int, private val value: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (value as Flow<Any?>).collect(collector)
            2 -> collector.emit(value)
            else -> throw IllegalArgumentException("ErrorFlowAdapter($kind)")
        }
    }
}
