/*
 * Serves two kinds of lazy-row item from one class. Each constructor stores its typed arguments in
 * the same untyped fields and fixes mode, and invoke casts them back according to mode. The casts
 * hold only while mode and the field contents stay matched to the constructor that set them. In
 * mode 0 items must hold ChannelGroup values, and in mode 1 they must hold Episode values;
 * otherwise the cast throws when the item renders.
 */
package app.player.ui

import app.focus.o_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.model.Channel
import app.model.ChannelGroup
import app.model.Episode
import app.model.MovieMetadata
import app.series.EpisodeCard
import app.series.LaunchCallbackAction
import app.series.SeriesViewModel2

/**
 * Item content for the player's lazy rows. It renders either a
 * channel group through [showSection] or an episode through
 * [EpisodeCard], depending on the constructor used.
 */
internal class EpisodeListContent private constructor(
    private val mode: Int, // 0 = channel, 1 = episode
    private val items: List<Any>,
    private val state: Any,
    private val onSelect: Any,
    private val overrides: Any,
    private val lookup: Any,
    private val selection: Any?,
) {
    /** Channel-group rows. */
    internal constructor(
        items: List<Any>,
        fetcher: Fetcher,
        overrides: Map<String, MovieMetadata?>,
        lookup: String,
        selection: o_2?,
        onSelect: (Channel?) -> Unit,
    ) : this(
        mode = 0,
        items = items,
        state = fetcher,
        onSelect = onSelect,
        overrides = overrides,
        lookup = lookup,
        selection = selection
    )

    /** Episode rows. */
    internal constructor(
        items: List<Any>,
        state: SeriesViewModel2,
        onSelect: (String?) -> Unit,
        overrides: MutableState<MovieMetadata?>,
        lookup: MutableState<Channel?>,
        selection: MutableState<Map<String, Float>>,
    ) : this(
        mode = 1,
        items = items,
        state = state,
        onSelect = onSelect,
        overrides = overrides,
        lookup = lookup,
        selection = selection
    )

    /**
     * Renders the item at [index].
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Only the two constructors set mode, so it is always 0 or 1. Any value other than 0 is
        // rendered as an episode row.
        when (mode) {
            0 -> {
                // index comes from the lazy list and must be a valid index into items.
                val group = items[index] as ChannelGroup
                // In this mode state holds the Fetcher, overrides holds the metadata map and
                // selection holds the o_2 value given to the channel-group constructor.
                showSection(
                    title = group.name,
                    channels = group.channels,
                    fetcher = state as Fetcher,
                    overrides = overrides as Map<String, MovieMetadata?>,
                    lookup = lookup as String?,
                    selection = selection as o_2?,
                    onSelect = onSelect as (Channel?) -> Unit,
                    playlistName = group.playlistName
                )
            }

            else -> {
                val episode = items[index] as Episode
                // The backdrop prefers the override metadata's backdropUrl and falls back to the
                // channel's logoUrl. It is null when both are missing. Reading these states here
                // recomposes the item when either one changes.
                val backdrop = (overrides as MutableState<MovieMetadata?>).value?.backdropUrl
                    ?: (lookup as MutableState<Channel?>).value?.logoUrl
                // Progress is looked up by episode id, so an episode with no entry in the map gets
                // null.
                val progress =
                    (selection as MutableState<Map<String, Float>>).value[episode.id]
                val viewModel = state as SeriesViewModel2
                val onLaunch = onSelect as (String?) -> Unit
                // Keyed on the view model, episode and launch lambda, the same callback is reused
                // across recompositions. A new one is built whenever any of the three keys
                // changes.
                val callback = remember(viewModel, episode, onLaunch) {
                    LaunchCallbackAction(
                        state = viewModel,
                        episode = episode,
                        onLaunch = onLaunch
                    )
                }
                // posterUrl and progress may both be null here.
                EpisodeCard(
                    episode = episode,
                    posterUrl = backdrop,
                    progress = progress,
                    callback = callback
                )
            }
        }
    }
}
