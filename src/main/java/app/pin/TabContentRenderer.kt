/*
 * Draws one lazy-list item per call and picks one of five layouts by kind: a favorite category
 * row, a removable search entry, two media-card variants and a tab label. The three loosely typed
 * fields hold different objects for each kind and are cast where they are used, so a caller must
 * pass the types its kind expects. Each branch first merges the caller's change flags with its own
 * checks of scope and index to decide whether it can skip. It then opens replace groups in which
 * callbacks are remembered and rebuilt only when their inputs change.
 */
package app.pin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.guide.ui.InputComposables
import app.guide.ui.RemoveItemAction
import app.guide.ui.SearchViewModel
import app.live.CategoryEntry
import app.live.LiveViewModel
import app.model.Category
import app.model.Channel
import app.model.MovieMetadata
import app.model.ParentalSettings
import app.player.ui.EmptyResultSupplier
import app.player.ui.MediaCardKt
import app.player.ui.StringCallbackAction
import app.player.ui.VodViewModel
import app.series.EmptyAction
import app.series.SeriesViewModel2
import app.tabs.TabComposables
import app.tv.ui.TvComposables
import kotlin.jvm.functions.Function4

// Item content for lazy lists; kind selects which item type is drawn.
class TabContentRenderer private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val onToggleFavorites: Any?,
    private val getDefaultPins: Any?,
    private val refreshHistory: MutableState<*>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Puts viewModel into the getDefaultPins slot, which kind 0 later casts to PlayerEngine.
     */
    constructor(
        items: List<Any?>,
        viewModel: ViewModel,
        onToggleFavorites: Function1<*, *>,
        refreshHistory: MutableState<*>,
        kind: Int
    ) : this(kind, items, onToggleFavorites, viewModel, refreshHistory)

    /**
     * Passes both loose arguments through unchanged. Kinds 1, 2, 3 and the rest cast them to
     * whatever type their branch reads.
     */
    constructor(
        items: List<Any?>,
        onToggleFavorites: Any?,
        getDefaultPins: Any?,
        refreshHistory: MutableState<*>,
        kind: Int
    ) : this(kind, items, onToggleFavorites, getDefaultPins, refreshHistory)

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Any kind other than 0 to 3 goes to the else branch, which expects a SeriesViewModel2 in
        // getDefaultPins.
        when (this.kind) {
            0 -> {
                // If the caller's flags leave the scope bits (mask 6) at zero, the composer is
                // asked and 4 (changed) or 2 (same) is set. Flags the caller already gave are kept
                // as they are.
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                // Index bits follow the same rule: 32 means changed and 16 means same.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skipping needs 2, 16 and 0x80 set, bit 0 clear, and a composer that allows it.
                // For example, changed=128 with both values unchanged gives dirty=146 and the item
                // can skip, while changed=0 gives 18 and it is always redrawn.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val category: Category = items[index] as Category
                    // Every start here must be closed in the same order. Remembered slots are
                    // matched by position, so adding or reordering reads would give one callback
                    // another callback's stored value.
                    composer.startReplaceGroup(1199841389)
                    // Looks up the row's name by playlistId; a missing key gives null.
                    val playlistName = (refreshHistory.value as Map<*, *>)[category.playlistId] as String?
                    composer.startReplaceGroup(1285636408)
                    val callback = onToggleFavorites as Function1<*, *>
                    val callbackInvalid = composer.changed(callback) or composer.changed(category)
                    // Composer.Empty means this slot holds nothing yet, so the first composition
                    // always builds the action.
                    var categoryAction = composer.rememberedValue()
                    if (callbackInvalid || categoryAction === Composer.Empty) {
                        // Rebuilt only when the callback or the category changes, so the row gets
                        // the same lambda instance across recompositions.
                        categoryAction = CategoryAction(callback, category, 0)
                        composer.updateRememberedValue(categoryAction)
                    }
                    val onClick = categoryAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1285638823)
                    val engine = getDefaultPins as PlayerEngine
                    // changedInstance compares the engine by identity, while changed compares the
                    // category by equality.
                    val itemInvalid = composer.changedInstance(engine) or composer.changed(category)
                    var itemAction = composer.rememberedValue()
                    if (itemInvalid || itemAction === Composer.Empty) {
                        itemAction = ItemAction(engine, category, 1)
                        composer.updateRememberedValue(itemAction)
                    }
                    val onLongClick = itemAction as () -> Unit
                    composer.endReplaceGroup()
                    TvComposables.ChannelFavoriteRow(category, playlistName, onClick, onLongClick, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            1 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val channel: Channel = items[index] as Channel
                    composer.startReplaceGroup(1166379484)
                    // If the channel is not in the list, indexOf returns -1 and that value is
                    // passed to the remove action.
                    val indexOf: Int = (refreshHistory.value as List<*>).indexOf(channel)
                    val title = channel.title
                    composer.startReplaceGroup(-1624932588)
                    val searchViewModel = onToggleFavorites as SearchViewModel
                    val positionInvalid = composer.changedInstance(searchViewModel) or composer.changed(indexOf)
                    val onRemoved = getDefaultPins as Function0<*>
                    // The action is keyed on the view model, the position and onRemoved, so a
                    // channel that moves in the list gets an action built with its new position.
                    val removeInvalid = positionInvalid or composer.changed(onRemoved)
                    var removeAction = composer.rememberedValue()
                    if (removeInvalid || removeAction === Composer.Empty) {
                        removeAction = RemoveItemAction(searchViewModel, indexOf, onRemoved)
                        composer.updateRememberedValue(removeAction)
                    }
                    val onDone = removeAction as () -> Unit
                    composer.endReplaceGroup()
                    // The entry shows the channel's title, number and logo, and onDone runs the
                    // remembered remove action.
                    InputComposables.RemovableEntry(title, channel.number, channel.logoUrl, onDone, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            2 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val channel: Channel = items[index] as Channel
                    composer.startReplaceGroup(-1898767843)
                    // cacheKey can return null. The key is looked up in the map as it is, and a
                    // missing entry leaves the card without metadata.
                    val name: String? = (getDefaultPins as VodViewModel).cacheKey(channel)
                    val mod = (refreshHistory.value as Map<*, *>)[name] as MovieMetadata?
                    composer.startReplaceGroup(1739877478)
                    var clickAction = composer.rememberedValue()
                    // Remembered with no keys, so the INSTANCE stored on the first composition is
                    // reused every time after that.
                    if (clickAction === Composer.Empty) {
                        clickAction = EmptyResultSupplier.INSTANCE
                        composer.updateRememberedValue(clickAction)
                    }
                    val onClick = clickAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1739878971)
                    val timestamp = onToggleFavorites as Function1<*, *>
                    val callbackInvalid = composer.changed(timestamp) or composer.changed(name)
                    var callbackAction = composer.rememberedValue()
                    if (callbackInvalid || callbackAction === Composer.Empty) {
                        // Keyed on the callback and the key, so a channel whose cacheKey changes
                        // gets a new action.
                        callbackAction = StringCallbackAction(timestamp, name, 0)
                        composer.updateRememberedValue(callbackAction)
                    }
                    val onDone = callbackAction as () -> Unit
                    composer.endReplaceGroup()
                    // Both card variants pass the fixed values 156.0f and 226.0f and true. They
                    // differ only in how the key is found and in the tag given to the callback
                    // action.
                    MediaCardKt.MediaCard(channel, mod, null, null, 156.0f, 226.0f, true, onClick, onDone, composer, 14377344, 0b00001000)
                    composer.endReplaceGroup()
                }
            }
            3 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = items[index] as CategoryEntry
                    composer.startReplaceGroup(-1032723926)
                    val category = entry.category
                    // Locked only when the category is marked, locking is enabled and it was not unlocked yet.
                    val isLocked: Boolean
                    // Categories that are not marked, or entries with no category, always show as
                    // unlocked.
                    if (category != null && category.isLocked) {
                        val liveViewModel = onToggleFavorites as LiveViewModel
                        // A missing settings value (null) also leaves the tab unlocked.
                        val settings = liveViewModel.settingsStore.settings.value as ParentalSettings?
                        isLocked = settings != null && settings.lockEnabled &&
                            !(liveViewModel.unlockedCategories.value as Set<*>).contains(category.name)
                    } else {
                        isLocked = false
                    }
                    // Both states are read as IntState. With getDefaultPins at 0 and
                    // refreshHistory at 2, the label at index 2 is selected and index 3 is not; if
                    // getDefaultPins is 1, no label is selected.
                    val isSelected = (getDefaultPins as IntState).intValue == 0 &&
                        index == (refreshHistory as IntState).intValue
                    // The label shows the entry's text together with the selected and locked
                    // flags.
                    TabComposables.TabLabel(entry.label, isSelected, isLocked, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            else -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val channel: Channel = items[index] as Channel
                    composer.startReplaceGroup(-1120425637)
                    // Follows the same steps as kind 2, but the key comes from seriesKey and the
                    // callback action gets tag 3 instead of 0.
                    val name: String? = (getDefaultPins as SeriesViewModel2).seriesKey(channel)
                    val mod = (refreshHistory.value as Map<*, *>)[name] as MovieMetadata?
                    composer.startReplaceGroup(-1560149697)
                    var clickAction = composer.rememberedValue()
                    if (clickAction === Composer.Empty) {
                        clickAction = EmptyAction.INSTANCE
                        composer.updateRememberedValue(clickAction)
                    }
                    val onClick = clickAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1560148075)
                    val timestamp = onToggleFavorites as Function1<*, *>
                    val callbackInvalid = composer.changed(timestamp) or composer.changed(name)
                    var callbackAction = composer.rememberedValue()
                    if (callbackInvalid || callbackAction === Composer.Empty) {
                        callbackAction = StringCallbackAction(timestamp, name, 3)
                        composer.updateRememberedValue(callbackAction)
                    }
                    val onDone = callbackAction as () -> Unit
                    composer.endReplaceGroup()
                    MediaCardKt.MediaCard(channel, mod, null, null, 156.0f, 226.0f, true, onClick, onDone, composer, 14377344, 0b00001000)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
