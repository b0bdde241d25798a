/*
 * Renders one item of a lazy list in one of two layouts, picked by a mode flag: a guide row drawn
 * by ChannelGuide (mode 0) or a media card drawn by mediaCard (mode 1). The two public
 * constructors pack their differently typed arguments into the same untyped private slots, and
 * each passes a fixed mode. invoke casts every slot back according to that mode, so the slot order
 * in each constructor must match the casts in invoke. One instance is called with an item index
 * from inside a lazy list item block, and that index selects the item and, for cards, the
 * first-item focus target.
 */
package app.guide

import android.annotation.SuppressLint
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.model.Channel
import app.model.MovieMetadata
import app.pin.ChannelAction
import app.player.ui.StringCallbackAction
import app.player.ui.VodPlayerViewModel
import app.player.ui.mediaCard

/** Contenuto degli elementi della lista: righe della guida (modo 0) o schede dei contenuti (modo 1). */
class PageListContent private constructor(
    private val mode: Int,
    private val items: List<Any?>,
    @Suppress("BanMutableState") private val keyState: Any?,
    private val selectedKey: Any?,
    @Suppress("BanMutableState") private val pageIndexState: Any?,
    @Suppress("BanMutableState") private val firstPageState: Any?,
    private val lambdaState: Any?,
    private val pageStateMap: MutableState<*>,
    @Suppress("BanMutableState") private val labelsState: Any?,
) {
    /**
     * Card mode: the view model goes to keyState, the selected requester to pageIndexState, the
     * optional first-item requester to firstPageState, the callback to lambdaState, the metadata
     * state to pageStateMap and the plain progress map to labelsState.
     */
    constructor(
        items: List<Channel>,
        viewModel: VodPlayerViewModel,
        selectedKey: String?,
        selectedFocusRequester: FocusRequester,
        firstFocusRequester: FocusRequester?,
        onKeyAction: (String) -> Unit,
        metadataState: MutableState<Map<String, MovieMetadata>>,
        progress: Map<String, Float>,
    ) : this(
        1,
        items,
        viewModel,
        selectedKey,
        selectedFocusRequester,
        firstFocusRequester,
        onKeyAction,
        metadataState,
        progress,
    )

    /**
     * Guide mode: guideState, timeState and modeState go into firstPageState, lambdaState and
     * pageStateMap in that order, which differs from the parameter order, and the focused row and
     * column go into selectedKey and pageIndexState.
     */
    constructor(
        rows: List<GuideRow>,
        scrollState: ScrollState,
        focusedRowState: MutableIntState,
        focusedColumnState: MutableIntState,
        modeState: MutableState<AccountStatus>,
        guideState: MutableState<TvGuideState>,
        timeState: MutableState<Long>,
        progressState: MutableState<Map<String, Float>>,
    ) : this(
        0,
        rows,
        scrollState,
        focusedRowState,
        focusedColumnState,
        guideState,
        timeState,
        modeState,
        progressState,
    )

    /**
     * A slot holding the wrong type throws ClassCastException only when an item is composed, and
     * the generic casts check only the outer type.
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("ComposableNaming")
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
    ) {
        // itemIndex must be within the bounds of items, or this throws IndexOutOfBoundsException.
        val item = items[itemIndex]

        when (mode) {
            0 -> {
                val channel = (item as GuideRow)
                // The states are read during composition, so the item recomposes when the focused
                // row or column, mode, guide window, time or progress changes.
                val hasArrow = (selectedKey as MutableIntState).intValue
                val hasArrow2 = (pageIndexState as MutableIntState).intValue
                // This is true only for AccountStatus.PROGRAMS, and any other status gives false.
                val items = pageStateMap.value == AccountStatus.PROGRAMS
                val guideState = firstPageState as MutableState<TvGuideState>
                val h = guideState.value.schedule
                val i = readTime(lambdaState as MutableState<Long>)
                val c = guideState.value.windowStartSec
                val e = guideState.value.windowEndSec
                val pgState = (labelsState as MutableState<Map<String, Float>>).value

                ChannelGuide(
                    channel,
                    itemIndex,
                    hasArrow,
                    hasArrow2,
                    items,
                    h,
                    i,
                    c,
                    e,
                    pgState,
                    keyState as ScrollState,
                )
            }
            else -> {
                val channel = item as Channel
                val viewModel = keyState as VodPlayerViewModel
                // The key can be null, which leaves the card with no selected focus, metadata or
                // progress.
                val key = viewModel.buildCacheKey(channel)
                @Suppress("BanMutableState") var cardBase: Modifier = Modifier
                // The non-null check keeps a null key from matching a null selectedKey.
                if (key != null && key == selectedKey) {
                    cardBase = cardBase.focusRequester(pageIndexState as FocusRequester)
                } else {
                    // Item 0 gets the first-item requester only when it is not the selected card,
                    // so the selected requester wins on item 0.
                    if (itemIndex == 0 && firstPageState != null) {
                        cardBase = cardBase.focusRequester(firstPageState as FocusRequester)
                    }
                }
                val pageMargin = cardBase
                var viewMode: MovieMetadata? = null
                if (key != null) {
                    viewMode = (pageStateMap.value as Map<String, MovieMetadata>)[key]
                }
                var width: Float? = null
                if (key != null) {
                    val pos = key
                    val raw = labelsState as Map<String, Float>
                    @Suppress("BanMutableState")
                    width = raw[pos]
                }
                // The click handler is built from the view model and the channel, and the focus
                // handler is built from the key and the callback.
                val focus = ChannelAction(viewModel, channel, 2)
                val modifier = StringCallbackAction(key, lambdaState as (String) -> Unit, 1)
                @Suppress("LongParameterList")
                mediaCard(
                    channel,
                    viewMode,
                    width,
                    pageMargin,
                    onClick = focus,
                    onFocused = modifier,
                )
            }
        }
    }
}
