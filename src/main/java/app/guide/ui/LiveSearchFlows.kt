package app.guide.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest

/**
 * One live-search pipeline: the query, 250 ms after its last change, paired with the playlists by
 * SearchSuspendFunction (the query trimmed); mode 1 loads channels (LiveChannelLoader), mode 0
 * categories (LiveChannelFetcher).
 */
@Suppress("UNCHECKED_CAST")
@OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
internal fun liveSearchFlow(vm: SearchViewModel, query: Flow<String>, playlists: StateFlow<List<*>>, mode: Int): Flow<List<Any>> =
    combine(query.debounce(250L), playlists, SearchSuspendFunction(3, null, mode) as suspend (String, List<*>) -> Pair<String, List<*>>)
        .mapLatest { pair -> if (mode == 1) LiveChannelLoader(vm, pair) else LiveChannelFetcher(vm, pair) }
