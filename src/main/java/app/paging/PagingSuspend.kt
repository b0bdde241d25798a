/*
 * run dispatches on variant. Variant 1 builds and returns a new C1.b0_2 from the previous one.
 * Every other variant casts first to a FlowCollector and emits either one value or all values of a
 * flow into it, then returns Unit. The secondary constructors fix the variant to 1 or 3. An
 * argument of the wrong shape for a variant fails at one of the casts.
 */
package app.paging

import android.os.Build
import android.util.Log
import app.details.ChannelDetailsViewModel
import app.home.ChannelInfoCombiner
import app.guide.ui.ChannelListBuilder
import app.home.ChannelSummaryUpdater
import app.home.HomeViewModel
import app.live.LiveChannelsCombiner
import app.live.LiveViewModel
import app.model.AppSettings
import app.model.SelectedChannel
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Several suspend bodies sharing one class: [variant] selects the body and
 * [captured] holds the value that body works with.
 */
class PagingSuspend(
    private val variant: Int,
    private val captured: Any?
) {
    /**
     * Binds a C1.i0_2 to variant 1, the body that builds the next generation from it.
     */
    constructor(fetcher: C1.i0_2) : this(1, fetcher)

    /**
     * Binds a suspend transform to variant 3, which emits its result for second.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(3, transform)

    /**
     * Only variant 1 returns something other than Unit. For variant 1, first is the previous
     * generation and may be null; for every other variant it is the collector.
     */
    suspend fun run(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val collector = first as FlowCollector<Any?>
                collector.emit(C1.T_2(captured as y1.a_2, second as C1.Q0_2))
            }
            1 -> {
                // Builds the next generation, reusing the previous state where it still has pages or an anchor.
                val fetcher = captured as C1.i0_2
                // Null on the first call, so no state is reused, nothing is cancelled, and the key
                // comes from fetcher.b.
                val previousGeneration = first as C1.b0_2?
                val pagingSource = C1.i0_2.a(fetcher, previousGeneration?.a?.b)
                var state: C1.j1_2? = previousGeneration?.a?.e()
                // A state whose a is null or empty is replaced by previousGeneration.b, but only
                // when that has a non-empty a; otherwise state stays as it was.
                if (state?.a.isNullOrEmpty() && previousGeneration != null) {
                    val fallbackPage = previousGeneration.b
                    if (fallbackPage != null && fallbackPage.a.isNotEmpty()) {
                        state = fallbackPage
                    }
                }
                // Separately, a state without b, including a null state, switches to
                // previousGeneration.b whenever that carries a b, even if its a is empty.
                if (state?.b == null && previousGeneration?.b?.b != null) {
                    state = previousGeneration?.b
                }
                val initialKey = if (state == null) {
                    fetcher.b
                } else {
                    val focusIndex = state.b
                    // Centres the key on the old focus. With b = 40 and c.c = 20 the key is 40 -
                    // 20 / 2 = 30. With b = 5 it is clamped to 0. A null b gives a null key.
                    val newFocusIndex = if (focusIndex != null) Math.max(0, focusIndex - state.c.c / 2) else null
                    if (Build.ID != null && Log.isLoggable("Paging", 3)) {
                        pagingSource.toString()
                    }
                    newFocusIndex
                }
                // Both previous jobs are cancelled only after state has been taken from that
                // generation.
                if (previousGeneration != null) {
                    previousGeneration.a.j.cancel(null)
                }
                if (previousGeneration != null) {
                    previousGeneration.c.cancel(null)
                }
                val snapshot = C1.G0_2(
                    initialKey,
                    pagingSource,
                    fetcher.c,
                    fetcher.e.f as C1.t_2,
                    state,
                    fetcher::refresh
                )
                // Each generation gets a new Job of its own.
                return C1.b0_2(snapshot, state, Job())
            }
            2 -> {
                // Turns one generation into the emitted C1.Q0_2; the fetcher is used only for its
                // e.
                val collector = first as FlowCollector<Any?>
                val generation = second as C1.b0_2
                val fetcher = captured as C1.i0_2
                val pageEvents = Z3.w_2(generation.a.k, C1.e0_2(2, null))
                collector.emit(C1.Q0_2(pageEvents, C.Y_2(fetcher.e), C.Y_2(generation.a)))
            }
            3 -> {
                val collector = first as FlowCollector<Any?>
                val transform = captured as suspend (Any?) -> Any?
                collector.emit(transform(second))
            }
            // Slot 1 of the combined array is never read. Only slots 0, 2 and 3 feed the summary,
            // and an array with fewer than four entries throws.
            4 -> {
                val collector = first as FlowCollector<Any?>
                val values = second as Array<*>
                val value = values[0] as List<*>
                val value3 = values[2] as AppSettings
                val value4 = values[3] as Set<*>
                collector.emit(ChannelSummaryUpdater(value, value3, value4).run())
            }
            5 -> {
                val collector = first as FlowCollector<Any?>
                val triple = second as Triple<*, *, *>
                val channels = triple.first as List<*>
                val query = triple.second as String
                val favorites = triple.third as Set<*>
                val viewModel = captured as HomeViewModel
                // emitAll suspends until the builder's flow completes and forwards everything it
                // emits.
                collector.emitAll(flow(ChannelListBuilder(viewModel, channels, favorites, query)))
            }
            6 -> {
                val collector = first as FlowCollector<Any?>
                val pair = second as Pair<*, *>
                val channels = pair.first as List<*>
                val objectId = pair.second as Long?
                val source: Flow<Any?> = if (channels.isEmpty()) {
                    flowOf(emptyList<Any?>())
                } else {
                    val viewModel = captured as LiveViewModel
                    // A non-null id narrows the channels to that id; null observes all channels.
                    val channelsFlow = if (objectId != null) {
                        (viewModel.repository as ChannelRepositoryImpl).channelsFlowById(objectId)
                    } else {
                        (viewModel.repository as ChannelRepositoryImpl).allChannelsFlow()
                    }
                    val groupsFlow = (viewModel.repository as ChannelRepositoryImpl).channelGroupsFlow("LIVE")
                    // combine waits until both the LIVE groups and the channels have emitted, then
                    // emits again whenever either of them changes.
                    combine(groupsFlow, channelsFlow, LiveChannelsCombiner(objectId, channels))
                }
                collector.emitAll(source)
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                val selected = second as SelectedChannel?
                val source: Flow<Any?> = if (selected == null) {
                    flowOf(emptyList<Any?>())
                } else {
                    val viewModel = captured as ChannelDetailsViewModel
                    val channelFlow = (viewModel.repository as ChannelRepositoryImpl).channelFlow(selected.id)
                    val preferencesFlow = viewModel.preferences.observe()
                    // Emits again when either the channel or the preferences change, once both
                    // have emitted.
                    combine(channelFlow, preferencesFlow, ChannelInfoCombiner())
                }
                collector.emitAll(source)
            }
        }
        return Unit
    }
}
