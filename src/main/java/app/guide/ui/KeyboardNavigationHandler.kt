/*
 * Handles key presses for the live TV guide and returns true when a press is consumed, so
 * unhandled keys pass on to other handlers. Only key-down events act. When playback reports an
 * error and the searchActiveState flag is false, a three-entry error menu takes the keys. With the
 * flag false and the filter panel hidden, arrows switch channels and open the guide. Otherwise the
 * filter panel or the current GuideSection in screenState decides. All navigation state lives in
 * caller-owned state holders, which this handler writes or passes to LiveTvScreen helpers, so the
 * UI must observe these same instances.
 */
package app.guide.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.lifecycle.viewModelScope
import app.model.Channel
import app.model.GuideConfig
import app.model.GuideListing
import app.player.PlaybackUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyboardNavigationHandler(
    private val items: List<Channel>,
    private val viewModel: PlayerViewModel,
    private val initialIndex: Int,
    private val onBack: () -> Unit,
    private val uiStateHolder: MutableState<PlaybackUiState>,
    private val searchActiveState: MutableState<Boolean>,
    private val categoryIndex: MutableIntState,
    private val programIndex: MutableIntState,
    private val requestFocusState: MutableState<Boolean>,
    private val screenState: MutableState<GuideSection>,
    private val filterPanelVisible: MutableState<Boolean>,
    private val filterIndex: MutableIntState,
    private val selectedProgram: MutableState<Channel?>,
    private val filterOptions: MutableState<List<FilterOption>>,
    private val isLandscape: Boolean,
    private val focusRequester: Channel,
    private val pendingAction: GuideConfig,
    private val selectedKey: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val searchQueryState: MutableState<String>,
    private val chipIndex: MutableIntState,
    private val rawItems: List<ChannelDetails?>,
    private val listState: GuideListing,
    private val scrollState: GuideConfig,
    private val channelIndex: MutableIntState,
    private val sectionIndex: MutableIntState,
    private val sectionListIndex: MutableIntState,
    private val subSectionIndex: MutableIntState,
    private val expandedState: MutableState<Boolean>,
    private val categoriesState: MutableState<List<CategoryUi>>,
    private val programsState: MutableState<String?>,
    private val chipIndexState: MutableIntState,
    private val selectedDate: MutableState<List<CategoryChip>>,
    private val selectedTime: MutableState<Long?>,
    private val dateIndex: MutableIntState,
    private val titleState: MutableState<String>,
    private val subtitleState: MutableState<Boolean>,
    private val tabState: MutableState<List<Channel>>,
    private val tabVisibleState: MutableState<Boolean>
) : Function1<KeyEvent, Boolean> {
    // Key-up and other event types return false at once, so each physical press acts only once.
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false

        // This is the last valid channel index rather than a count: 5 items give 4, and an empty
        // list gives 0.
        val channelCount = (items.size - 1).coerceAtLeast(0)
        val errorState = uiStateHolder.value
        val currentError = errorState.error
        // Error menu branch: categoryIndex walks three entries, where 0 plays, 1 opens the channel
        // list and 2 goes back.
        if (currentError != null && !searchActiveState.value) {
            val action = Key(event.nativeKeyEvent.keyCode)
            when {
                action == Key.DirectionUp -> categoryIndex.intValue = (categoryIndex.intValue - 1).coerceAtLeast(0)
                // The menu index is clamped to 0..2, so Down on entry 2 stays on 2.
                action == Key.DirectionDown -> categoryIndex.intValue = (categoryIndex.intValue + 1).coerceAtMost(2)
                action == Key.Enter -> when (categoryIndex.intValue) {
                    0 -> viewModel.playbackStore.play()
                    1 -> {
                        // A negative initialIndex is clamped to 0 before the channel picker is
                        // placed on it.
                        LiveTvScreen.setPickerIndex(programIndex, initialIndex.coerceAtLeast(0))
                        LiveTvScreen.setStateValue(requestFocusState, false)
                        screenState.value = GuideSection.CHANNELS
                        searchActiveState.value = true
                    }
                    else -> onBack()
                }
                // Center repeats the Enter actions so either key confirms the focused menu entry.
                action == Key.DirectionCenter -> when (categoryIndex.intValue) {
                    0 -> viewModel.playbackStore.play()
                    1 -> {
                        LiveTvScreen.setPickerIndex(programIndex, initialIndex.coerceAtLeast(0))
                        LiveTvScreen.setStateValue(requestFocusState, false)
                        screenState.value = GuideSection.CHANNELS
                        searchActiveState.value = true
                    }
                    else -> onBack()
                }
                action == Key.DirectionLeft -> viewModel.selectPrevious()
                action == Key.DirectionRight -> viewModel.selectNext()
                // Back is the only key this menu leaves unconsumed; every other key, listed or
                // not, reaches the return true below and is swallowed.
                action == Key.Back -> return false
            }
            return true
        } else {
            val isSearchActive = searchActiveState.value
            // Player mode, with the guide flag false and no filter panel: left and right step
            // channels, Up restores, Down opens filters and Enter opens the guide.
            if (!isSearchActive && !LiveTvScreen.getStateValue(filterPanelVisible)) {
                val key = Key(event.nativeKeyEvent.keyCode)
                when {
                    key == Key.DirectionLeft -> { viewModel.selectPrevious(); return true }
                    key == Key.DirectionRight -> { viewModel.selectNext(); return true }
                    key == Key.DirectionUp -> {
                        // When the navigator has no previous channel to restore, a stream refresh
                        // is launched in the view model's scope instead.
                        if (viewModel.channelNavigator.restorePrevious() == null) {
                            viewModel.viewModelScope.launch { viewModel.refreshStreams() }
                        }
                        return true
                    }
                    key == Key.DirectionDown -> {
                        // The filter panel always opens on its first option in the PROGRAMS
                        // section.
                        LiveTvScreen.setRecordingIndex(filterIndex, 0)
                        screenState.value = GuideSection.PROGRAMS
                        filterPanelVisible.value = true
                        return true
                    }
                    key == Key.Enter || key == Key.DirectionCenter -> {
                        // Finds the position of the currently selected program in items by id;
                        // when nothing matches, idx stays -1 and the picker starts at 0.
                        var idx = -1
                        var i = 0
                        for (channel in items) {
                            if (channel.id == selectedProgram.value?.id) { idx = i; break }
                            i++
                        }
                        LiveTvScreen.setPickerIndex(programIndex, idx.coerceAtLeast(0))
                        LiveTvScreen.setStateValue(requestFocusState, false)
                        screenState.value = GuideSection.CHANNELS
                        searchActiveState.value = true
                        return true
                    }
                }
                // Any other key in player mode is left unconsumed.
                return false
            }
            val isFilterPanelVisible = LiveTvScreen.getStateValue(filterPanelVisible)
            if (isFilterPanelVisible) {
                // With the filter panel open, only the PROGRAMS section is handled here; any other
                // section goes to handleReminderAction.
                if (screenState.value == GuideSection.PROGRAMS) {
                    val key = Key(event.nativeKeyEvent.keyCode)
                    when {
                        key == Key.DirectionLeft -> {
                            LiveTvScreen.setRecordingIndex(filterIndex, (filterIndex.intValue - 1).coerceAtLeast(0))
                        }
                        key == Key.DirectionRight -> {
                            // The upper clamp is filterOptions size plus 2, so 3 options allow
                            // filter indices 0 to 5.
                            LiveTvScreen.setRecordingIndex(filterIndex, (filterIndex.intValue + 1).coerceAtMost(filterOptions.value.size + 2))
                        }
                        key == Key.DirectionUp -> {
                            // Up hides the panel but leaves screenState on PROGRAMS.
                            filterPanelVisible.value = false
                        }
                        key == Key.Enter || key == Key.DirectionCenter -> {
                            LiveTvScreen.onGuideAction(isLandscape, viewModel, focusRequester, pendingAction, filterIndex, selectedKey, coroutineScope, filterOptions, searchQueryState, chipIndex, screenState)
                        }
                        else -> return false
                    }
                    return true
                }
                // The helper's boolean decides whether the key is consumed.
                val handled = LiveTvScreen.handleReminderAction(rawItems, listState, screenState, chipIndex, viewModel, scrollState, isLandscape, focusRequester, searchActiveState, programIndex, filterPanelVisible, channelIndex, selectedKey, sectionIndex, sectionListIndex, subSectionIndex, Key(event.nativeKeyEvent.keyCode))
                if (!handled) return false
                return true
            }
            // Guide mode with the panel hidden: keys are routed by the current section.
            when (screenState.value) {
                GuideSection.CHANNELS -> {
                    val key = Key(event.nativeKeyEvent.keyCode)
                    when {
                        key == Key.DirectionLeft -> {
                            LiveTvScreen.setPickerIndex(programIndex, (programIndex.intValue - 1).coerceAtLeast(0))
                        }
                        key == Key.DirectionRight -> {
                            // The clamp keeps the picker on a real channel, so with 5 items Right
                            // at index 4 stays at 4.
                            LiveTvScreen.setPickerIndex(programIndex, (programIndex.intValue + 1).coerceAtMost(channelCount))
                        }
                        key == Key.DirectionDown -> {
                            // Down expands the guide and moves to the program filters, starting at
                            // index 0.
                            expandedState.value = true
                            LiveTvScreen.setRecordingIndex(filterIndex, 0)
                            screenState.value = GuideSection.PROGRAMS
                        }
                        key == Key.DirectionUp -> {
                            expandedState.value = false
                            // Focus returns to the category chip whose id equals programsState;
                            // with no match, indexOfFirst gives -1, which is clamped to 0.
                            val index = categoriesState.value.indexOfFirst { it.id == programsState.value }.coerceAtLeast(0)
                            chipIndexState.intValue = index
                            LiveTvScreen.setStateValue(requestFocusState, true)
                            screenState.value = GuideSection.CATEGORIES
                        }
                        key == Key.Enter || key == Key.DirectionCenter -> {
                            // getOrNull leaves Enter with no effect when the picker index is past
                            // the end, for example on an empty list.
                            val channel = items.getOrNull(programIndex.intValue)
                            if (channel != null) {
                                // Confirming the channel that is already selected only clears the
                                // guide flag, which returns keys to player mode; any other channel
                                // hands the list and index to the navigator.
                                if (channel.id == selectedProgram.value?.id) {
                                    searchActiveState.value = false
                                } else {
                                    viewModel.channelNavigator.setItems(programIndex.intValue, items)
                                }
                            }
                        }
                        else -> return false
                    }
                    return true
                }
                GuideSection.CATEGORIES -> {
                    val key = Key(event.nativeKeyEvent.keyCode)
                    when {
                        key == Key.DirectionLeft -> {
                            // Left on the first category moves into the date column when there is
                            // more than one date chip. dateIndex is shifted by one because 0 means
                            // no chip, so a match at position 2 gives 3 and no match gives -1 + 1
                            // = 0.
                            if (chipIndexState.intValue == 0 && selectedDate.value.size > 1) {
                                if (selectedTime.value != null) {
                                    dateIndex.intValue = (selectedDate.value.indexOfFirst { it.id == selectedTime.value } + 1).coerceAtLeast(0)
                                } else {
                                    dateIndex.intValue = 0
                                }
                                screenState.value = GuideSection.CAT_CHIPS
                            } else {
                                chipIndexState.intValue = (chipIndexState.intValue - 1).coerceAtLeast(0)
                            }
                        }
                        key == Key.DirectionRight -> {
                            // Right stops on the last category, and an empty list pins it at 0.
                            chipIndexState.intValue = (chipIndexState.intValue + 1).coerceAtMost((categoriesState.value.size - 1).coerceAtLeast(0))
                        }
                        key == Key.DirectionDown -> {
                            LiveTvScreen.setStateValue(requestFocusState, false)
                            screenState.value = GuideSection.CHANNELS
                        }
                        // Up is consumed here without any effect.
                        key == Key.DirectionUp -> {}
                        key == Key.Enter || key == Key.DirectionCenter -> {
                            val chip = categoriesState.value.getOrNull(chipIndexState.intValue)
                            if (chip != null) {
                                // Enter records the chosen chip's id and name, empties and shows
                                // the tab list, and moves the picker to 0 before the
                                // SelectedIndexLoader call is launched in coroutineScope with
                                // those state holders.
                                programsState.value = chip.id
                                titleState.value = chip.name
                                subtitleState.value = true
                                tabState.value = emptyList()
                                tabVisibleState.value = true
                                LiveTvScreen.setPickerIndex(programIndex, 0)
                                coroutineScope.launch {
                                    SelectedIndexLoader(viewModel, chip, tabState, tabVisibleState, selectedProgram, programIndex)
                                }
                            }
                        }
                        else -> return false
                    }
                    return true
                }
                // Same keys as the filter-panel PROGRAMS case, except Up returns to CHANNELS
                // instead of hiding a panel.
                GuideSection.PROGRAMS -> {
                    val key = Key(event.nativeKeyEvent.keyCode)
                    when {
                        key == Key.DirectionLeft -> {
                            LiveTvScreen.setRecordingIndex(filterIndex, (filterIndex.intValue - 1).coerceAtLeast(0))
                        }
                        key == Key.DirectionRight -> {
                            LiveTvScreen.setRecordingIndex(filterIndex, (filterIndex.intValue + 1).coerceAtMost(filterOptions.value.size + 2))
                        }
                        key == Key.DirectionUp -> {
                            screenState.value = GuideSection.CHANNELS
                        }
                        key == Key.Enter || key == Key.DirectionCenter -> {
                            LiveTvScreen.onGuideAction(isLandscape, viewModel, focusRequester, pendingAction, filterIndex, selectedKey, coroutineScope, filterOptions, searchQueryState, chipIndex, screenState)
                        }
                        else -> return false
                    }
                    return true
                }
                GuideSection.CAT_CHIPS -> {
                    val key = Key(event.nativeKeyEvent.keyCode)
                    when {
                        key == Key.DirectionUp -> {
                            dateIndex.intValue = (dateIndex.intValue - 1).coerceAtLeast(0)
                        }
                        key == Key.DirectionDown -> {
                            // The upper bound is the chip count, not count minus 1, because index
                            // 0 stands for no chip: 3 chips allow 0 to 3.
                            dateIndex.intValue = (dateIndex.intValue + 1).coerceAtMost(selectedDate.value.size)
                        }
                        key == Key.DirectionRight -> {
                            screenState.value = GuideSection.CATEGORIES
                        }
                        // Left is consumed without effect because the date column is the leftmost.
                        key == Key.DirectionLeft -> {}
                        key == Key.Enter || key == Key.DirectionCenter -> {
                            // index 0 selects no chip; chips start at index 1
                            val chipId = if (dateIndex.intValue != 0) {
                                // getOrNull yields a null id if the list has shrunk below
                                // dateIndex.
                                selectedDate.value.getOrNull(dateIndex.intValue - 1)?.id
                            } else {
                                null
                            }
                            // A null id is passed when the no-chip entry is chosen; category focus
                            // then resets to the first chip.
                            viewModel.chipSelection.select(chipId)
                            chipIndexState.intValue = 0
                            screenState.value = GuideSection.CATEGORIES
                        }
                        else -> return false
                    }
                    return true
                }
                else -> {
                    // Any other section is passed to handleReminderAction, which decides whether
                    // the key is consumed.
                    val key = Key(event.nativeKeyEvent.keyCode)
                    val handled = LiveTvScreen.handleReminderAction(rawItems, listState, screenState, chipIndex, viewModel, scrollState, isLandscape, focusRequester, searchActiveState, programIndex, filterPanelVisible, channelIndex, selectedKey, sectionIndex, sectionListIndex, subSectionIndex, key)
                    if (!handled) return false
                    return true
                }
            }
        }
    }
}
