/*
 * Renders one list or grid cell, chosen by index from a shared item list, with the view picked by
 * an integer variant fixed at construction. The first constructor takes the variant from its
 * caller and stores metadata and scale states. The second always sets variant 1 and reuses the
 * same two untyped fields for a section title and a focus requester. invoke reads the item at the
 * given index and casts the fields back to the types its variant expects, so a variant that does
 * not match its constructor ends in a ClassCastException.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import app.model.Category
import app.model.Channel
import app.model.MovieMetadata
import app.series.EmptyAction
import app.series.CategorySection
import app.series.SearchViewModel as SeriesSearchViewModel
import app.series.SeriesViewModel
import kotlin.jvm.functions.Function4

/**
 * Conteúdo de um item de lista/grelha, conforme [variant]:
 *  - 0: MediaCard de um canal da pesquisa VOD
 *  - 1: secção de conteúdo de uma categoria
 *  - 2: MediaCard de um item da pesquisa de séries
 *
 * Nas variantes 0 e 2, [resultsState] e [scaleState] são estados com os mapas por chave;
 * na variante 1 guardam o título da secção e o [FocusRequester].
 */
class ResultItemsLambda {
    /**
     * Any value other than 0 or 1 takes the else branch and renders the series search card.
     */
    private val variant: Int
    private val items: List<Any>
    private val onSelect: (String?) -> Unit
    private val resolver: ViewModel
    /**
     * Typed Any? because what it holds depends on variant; invoke casts it back in each branch.
     */
    private val resultsState: Any?
    private val scaleState: Any?

    constructor(
        items: List<Any>,
        resolver: ViewModel,
        onSelect: (String?) -> Unit,
        resultsState: State<Map<String, MovieMetadata?>>,
        scaleState: State<Map<String, Float?>>,
        variant: Int,
    ) {
        this.variant = variant
        this.items = items
        this.resolver = resolver
        this.onSelect = onSelect
        this.resultsState = resultsState
        this.scaleState = scaleState
    }

    /**
     * Always produces variant 1, storing the title in resultsState and the focus requester in
     * scaleState, which invoke casts back to String and FocusRequester.
     */
    constructor(
        items: List<Any>,
        resolver: SeriesViewModel,
        sectionTitle: String,
        focusRequester: FocusRequester,
        onSelect: (String?) -> Unit,
    ) {
        this.variant = 1
        this.items = items
        this.resolver = resolver
        this.resultsState = sectionTitle
        this.scaleState = focusRequester
        this.onSelect = onSelect
    }

    /**
     * Only index is read from the parameters; an index outside items throws before anything is
     * drawn.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(
        scope: Any,
        index: Int,
        composer: Composer?,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                val channel = items[index] as Channel
                // A null key skips both map lookups, so a channel for which buildVodKey returns
                // null gets a card with no metadata and no progress.
                val formatKey = (resolver as SearchViewModel).buildVodKey(channel)
                val meta = if (formatKey != null) (resultsState as State<Map<String, MovieMetadata?>>).value[formatKey] else null
                val scale = if (formatKey != null) (scaleState as State<Map<String, Float?>>).value[formatKey] else null
                // Tapping does nothing; a long press passes the card's key, which may be null, to
                // onSelect.
                mediaCard(
                    item = channel,
                    movie = meta,
                    progress = scale,
                    width = 196f,
                    height = 284f,
                    selected = false,
                    onClick = {},
                    onLongClick = { onSelect(formatKey) },
                )
                return
            }
            1 -> {
                val category = items[index] as Category
                // Shadows the field with its SeriesViewModel cast so CategorySection gets the
                // concrete type.
                val resolver = resolver as SeriesViewModel
                // The id, name and playlist name come from the category item, while the subtitle
                // and focus requester come from the fields the second constructor filled.
                CategorySection(
                    categoryId = category.id,
                    title = category.name,
                    viewModel = resolver,
                    subtitle = resultsState as String,
                    focusRequester = scaleState as FocusRequester,
                    onItemClick = onSelect as (Channel) -> Unit,
                    secondary = category.playlistName,
                )
                return
            }
            else -> {
                val channel = items[index] as Channel
                // Same lookup as variant 0, but the key comes from the series SearchViewModel's
                // formatKey.
                val formatKey = (resolver as SeriesSearchViewModel).formatKey(channel)
                val meta = if (formatKey != null) (resultsState as State<Map<String, MovieMetadata?>>).value[formatKey] else null
                val scale = if (formatKey != null) (scaleState as State<Map<String, Float?>>).value[formatKey] else null
                mediaCard(
                    item = channel,
                    movie = meta,
                    progress = scale,
                    width = 196f,
                    height = 284f,
                    selected = false,
                    onClick = {},
                    onLongClick = { onSelect(formatKey) },
                )
                return
            }
        }
    }
}
