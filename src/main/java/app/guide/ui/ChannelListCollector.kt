/*
 * Picks a flow according to kind and relays all of its values into the supplied collector. Kind 0
 * takes a Pair of captions and a nullable selected id. Every other kind takes a Triple of rows, a
 * nullable key and a nullable id. In the Triple branch a non-null key takes precedence over the
 * id, and the id over the fallback query.
 */
package app.guide.ui

import app.paging.EmptyCachedEvent
import app.paging.PageSource
import app.paging.PageState
import app.paging.StaticPageEvent
import app.util.RetryClickHandler
import com.telvivik.player.data.repository.ActionThunk
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun channelListCollector(
    host: EpgViewModel,
    kind: Int,
    collector: FlowCollector<Any?>,
    pair: Any,
) {
    when (kind) {
        0 -> {
                // A payload that is not a Pair, or whose first element is not a List, makes these
                // casts throw ClassCastException.
                val captions = (pair as Pair<*, *>).first as List<*>
                val selected = pair.second as Long?
                val movies = if (captions.isEmpty()) {
                    flowOf(emptyList())
                } else {
                    val scheme = (host.preferencesRepository as ChannelRepositoryImpl)
                    val split = scheme.observeChannelByKey("LIVE")
                    val seconds = scheme.observeCategoryByName("LIVE")
                    val stations = scheme.observeCategories()
                    PageSource(
                        arrayOf(split, seconds, stations),
                        ProgramFilterAction(host, selected, captions, null),
                    )
                }
                // emitAll suspends until the chosen flow completes or the caller is cancelled.
                collector.emitAll(movies)
            }
        else -> {
                val directive = pair as Triple<*, *, *>
                val rows = directive.first as List<*>
                val list = directive.second as String?
                val metapack = directive.third as Long?
                val shapes = if (rows.isEmpty()) {
                    // With no rows, a single PageState wrapping an empty static page is emitted,
                    // so no repository query is made.
                    flowOf(
                        PageState(
                            flowOf(StaticPageEvent(emptyList())),
                            PageState.defaultUiReceiver,
                            PageState.defaultHintReceiver,
                            EmptyCachedEvent,
                        ),
                    )
                } else if (list != null) {
                    val disney = (host.preferencesRepository as ChannelRepositoryImpl)
                    val start = list
                    // A key may hold a numeric id and a remainder separated by U+001F
                    val lists = start.indexOf('\u001F')
                    val memoir = if (lists > 0) {
                        val writer = start.substring(0, lists)
                        writer.toLongOrNull()?.to(start.substring(lists + 1))
                    } else {
                        null
                    }
                    // A prefix that is not a valid Long leaves memoir null, so the whole key,
                    // separator included, goes to the string form.
                    if (memoir != null) {
                        ChannelRepositoryImpl.toFlow(ActionThunk(disney, memoir, 0))
                    } else {
                        ChannelRepositoryImpl.toFlow(ActionThunk(disney, start, 1))
                    }
                } else if (metapack != null) {
                    val events = (host.preferencesRepository as ChannelRepositoryImpl)
                    val timers = metapack
                    ChannelRepositoryImpl.toFlow { events.queryChannelsById(timers) }
                } else {
                    val scaleway = (host.preferencesRepository as ChannelRepositoryImpl)
                    ChannelRepositoryImpl.toFlow(RetryClickHandler(4, scaleway))
                }
                collector.emitAll(shapes)
            }
    }
}
