/*
 * Draws one lazy-list item per call: mode 0 draws a channel row for a PlayerEngine and mode 1
 * draws a series media card for a SeriesViewModel. The two loose fields expandedSeriesKey and
 * secondary hold different objects in each mode, so each constructor sets the mode together with
 * the types its branch casts them to. Each branch decides which focus requester the item gets,
 * looks up display data in the shared states, and keeps its click callbacks in remembered slots
 * that are rebuilt only when their inputs change.
 */
package app.pin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.lifecycle.ViewModel
import app.model.Channel
import app.model.MovieMetadata
import app.player.ui.MediaCardKt
import app.player.ui.StringCallbackAction
import app.series.SeriesViewModel
import app.tv.ui.TvComposables
import kotlin.jvm.functions.Function4

// Item content for a lazy list: mode 0 draws a channel row, mode 1 a media card.
class TabItemRenderer private constructor(
    private val mode: Int,
    private val items: List<Channel>,
    private val focusRequester: FocusRequester,
    private val viewModel: ViewModel,
    private val tmdbMetadata: MutableState<*>,
    private val onSelect: Function<*>,
    private val expandedSeriesKey: Any?,
    private val secondary: Any?
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Mode 0: favoriteState goes into the expandedSeriesKey slot and categoryNames into secondary.
     * The branch reads them as a Boolean state and a Map state.
     */
    constructor(
        items: List<Channel>,
        focusRequester: FocusRequester,
        viewModel: PlayerEngine,
        tmdbMetadata: MutableState<*>,
        onSelect: Function0<*>,
        favoriteState: MutableState<*>,
        categoryNames: MutableState<*>
    ) : this(0, items, focusRequester, viewModel, tmdbMetadata, onSelect, favoriteState, categoryNames)

    /**
     * Mode 1: expandedSeriesKey keeps its name here, and the fallback requester, which may be
     * null, goes into secondary.
     */
    constructor(
        items: List<Channel>,
        viewModel: SeriesViewModel,
        expandedSeriesKey: String?,
        focusRequester: FocusRequester,
        fallbackFocusRequester: FocusRequester?,
        onSelect: Function1<*, *>,
        tmdbMetadata: MutableState<*>
    ) : this(1, items, focusRequester, viewModel, tmdbMetadata, onSelect, expandedSeriesKey, fallbackFocusRequester)

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        when (this.mode) {
            0 -> {
                // Scope bits get 4 (changed) or 2 (same) only when the caller left them at zero.
                // Index bits get 32 or 16 in the same way.
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The item skips only when dirty masked with 0x93 equals 146 and the composer
                // allows skipping. For example, changed=128 with nothing changed gives 146.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val channel: Channel = items[index]
                    composer.startReplaceGroup(1198709021)
                    val isFavorite = (expandedSeriesKey as MutableState<*>).value as Boolean
                    // The category name is found by the channel's playlistId and is null when the
                    // map has no entry for it.
                    val category = ((secondary as MutableState<*>).value as Map<*, *>)[channel.playlistId] as String?
                    var mod: Modifier = Modifier
                    // Only the first row carries the focus requester.
                    if (index == 0) {
                        mod = mod.focusRequester(focusRequester)
                    }
                    composer.startReplaceGroup(1285605185)
                    val engine = viewModel as PlayerEngine
                    // changedInstance checks the engine by identity, and changed checks the
                    // metadata state by equality.
                    val engineChanged = composer.changedInstance(engine) or composer.changed(tmdbMetadata)
                    // With index bits 32, the index counts as changed at once. With 16, the result
                    // is false (16 xor 48 = 32, which is not above 32). With 0x40 set, the xor
                    // gives 112 and the composer is asked.
                    val indexChanged = ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or engineChanged
                    val onItemSelected = onSelect as Function0<*>
                    val selectInvalid = indexChanged or composer.changed(onItemSelected)
                    var selectAction = composer.rememberedValue()
                    if (selectInvalid || selectAction === Composer.Empty) {
                        // The select action gets the engine, the row index, the caller's callback
                        // and the metadata state. It is rebuilt when any of these change.
                        selectAction = SelectChannelAction(engine, index, onItemSelected, tmdbMetadata)
                        composer.updateRememberedValue(selectAction)
                    }
                    val onClick = selectAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1285611843)
                    val itemInvalid = composer.changedInstance(engine) or composer.changed(channel)
                    var itemAction = composer.rememberedValue()
                    if (itemInvalid || itemAction === Composer.Empty) {
                        // Built with tag 0 and keyed on the engine and the channel. It is passed
                        // to the row as the long-click action.
                        itemAction = ItemAction(engine, channel, 0)
                        composer.updateRememberedValue(itemAction)
                    }
                    val onLongClick = itemAction as () -> Unit
                    composer.endReplaceGroup()
                    // The row also receives the favorite flag, the category name and the modifier
                    // that may carry focus.
                    TvComposables.ChannelRow(channel, isFavorite, category, mod, onClick, onLongClick, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            else -> {
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = items[index]
                    composer.startReplaceGroup(-3488551)
                    val seriesViewModel = viewModel as SeriesViewModel
                    val name: String? = seriesViewModel.seriesKey(item)
                    val mod: Modifier
                    // If the card is both the expanded one and the first one, the main requester
                    // wins. A null key never matches, even when expandedSeriesKey is null.
                    if (name != null && name == expandedSeriesKey as String?) {
                        mod = Modifier.focusRequester(focusRequester)
                    } else if (index == 0) {
                        // The first card gets the fallback requester only if one was given;
                        // otherwise it gets a plain Modifier.
                        val fallback = secondary as FocusRequester?
                        mod = if (fallback != null) Modifier.focusRequester(fallback) else Modifier
                    } else {
                        mod = Modifier
                    }
                    val metadata: MovieMetadata? =
                        if (name != null) (tmdbMetadata.value as Map<*, *>)[name] as MovieMetadata? else null
                    composer.startReplaceGroup(-96051)
                    val itemInvalid = composer.changedInstance(seriesViewModel) or composer.changed(item)
                    var itemAction = composer.rememberedValue()
                    if (itemInvalid || itemAction === Composer.Empty) {
                        // Built with tag 4 and keyed on the view model and the item. It becomes
                        // the card's click action.
                        itemAction = ItemAction(seriesViewModel, item, 4)
                        composer.updateRememberedValue(itemAction)
                    }
                    val onClick = itemAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-94108)
                    val nameChanged = composer.changed(name)
                    val onNameSelected = onSelect as Function1<*, *>
                    val selectInvalid = nameChanged or composer.changed(onNameSelected)
                    var selectAction = composer.rememberedValue()
                    if (selectInvalid || selectAction === Composer.Empty) {
                        // Keyed on the key and the callback, so the action is rebuilt when a
                        // card's seriesKey changes.
                        selectAction = StringCallbackAction(name, onNameSelected, 4)
                        composer.updateRememberedValue(selectAction)
                    }
                    val onSeriesSelected = selectAction as () -> Unit
                    composer.endReplaceGroup()
                    // The card gets the looked-up metadata and the focus modifier chosen above.
                    MediaCardKt.MediaCard(item, metadata, null, mod, 0.0f, 0.0f, false, onClick, onSeriesSelected, composer, 384, 112)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
