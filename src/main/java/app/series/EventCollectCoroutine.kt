/*
 * Feeds the view model's events into a PagingEventCollector bound to the caller's coroutine scope.
 */
package app.series

import app.paging.PagingEventCollector
import kotlinx.coroutines.CoroutineScope

internal class EventCollectCoroutine(private val viewModel: SeriesViewModel2) {
    suspend fun CoroutineScope.collectEvents() {
        viewModel.eventFlow.collect(PagingEventCollector(this, viewModel, 12))
    }
}
