/*
 * Turns raw key events into focus movement and actions for a two-part screen: a row of filters
 * indexed by rowIndex and a list of announcement statuses indexed by columnIndex, with focusArea
 * telling which part owns the keys. Movement keys update those integer states directly, while
 * select keys either change the view model's filter, hand an event id to onPlay, or place a status
 * in overlayState. While overlayState holds a value the event is reported as not consumed.
 */
package announcement;

import android.view.KeyEvent;
import app.announcements.Announcement;
import app.announcements.AnnouncementCategory;
import app.announcements.AnnouncementEvent;
import app.announcements.AnnouncementFilter;
import app.announcements.AnnouncementStatus;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import app.common.AppHelpers;
import app.common.KeyMap;
import app.player.ui.KeyCodes;
import java.util.ArrayList;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;

public final class KeyEventHandler2 implements Function1 {
    /**
     * Entries shown in the filter row; rowIndex indexes into them, so it has to stay below
     * filters.size().
     */
    public final EnumEntries filters;
    /**
     * Read but never modified here; columnIndex indexes into it.
     */
    public final ArrayList items;
    public final AnnouncementCenterViewModel viewModel;
    public final Function0 onBack;
    public final MutableState overlayState;
    public final MutableState focusArea;
    public final MutableIntState rowIndex;
    public final MutableIntState columnIndex;
    public final Function1 onPlay;

    public KeyEventHandler2(EnumEntries filters, ArrayList arrayList, AnnouncementCenterViewModel announcementCenterViewModel, Function0 onBack, MutableState overlayState, MutableState focusArea, MutableIntState rowIndex, MutableIntState columnIndex, Function1 onPlay) {
        this.filters = filters;
        this.items = arrayList;
        this.viewModel = announcementCenterViewModel;
        this.onBack = onBack;
        this.overlayState = overlayState;
        this.focusArea = focusArea;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.onPlay = onPlay;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
        MutableState overlayState = this.overlayState;
        Boolean handled;
        // Any non-null status in overlayState makes this handler return FALSE without reading the
        // key, so key handling resumes only once that state is back to null.
        if (((AnnouncementStatus) overlayState.getValue()) != null) {
            handled = Boolean.FALSE;
        } else {
            // Movement is handled on key down, selection and back on key up.
            boolean keyDown = AppHelpers.getKeyEventKind(keyEvent) == 2;
            ArrayList items = this.items;
            MutableState focusArea = this.focusArea;
            int bound = 0;
            EnumEntries filters = this.filters;
            MutableIntState rowIndex = this.rowIndex;
            MutableIntState columnIndex = this.columnIndex;
            if (keyDown) {
                // Ordinal 0 of the focus section is handled as the filter row and ordinal 1 as the
                // list; a section with any other ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((FocusSection) focusArea.getValue()).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    long key = KeyCodes.toKeyId(keyEvent.getKeyCode());
                    if (KeyMap.matches(key, KeyMap.UP)) {
                        // UP from the first entry hands focus back to the filter row and leaves
                        // columnIndex at 0.
                        if (columnIndex.getIntValue() == 0) {
                            focusArea.setValue(FocusSection.FILTERS);
                        } else {
                            columnIndex.setIntValue(columnIndex.getIntValue() - 1);
                        }
                    } else if (KeyMap.matches(key, KeyMap.DOWN)) {
                        int next = columnIndex.getIntValue() + 1;
                        // Example: three items give lastIndex 2, so DOWN from index 2 computes 3
                        // and stays at 2; with no items lastIndex is -1, bound stays 0 and
                        // columnIndex is set to 0.
                        int lastIndex = CollectionsKt.getLastIndex(items);
                        if (lastIndex >= 0) {
                            bound = lastIndex;
                        }
                        columnIndex.setIntValue(next > bound ? bound : next);
                    }
                } else {
                    long key = KeyCodes.toKeyId(keyEvent.getKeyCode());
                    if (KeyMap.matches(key, KeyMap.LEFT)) {
                        int previous = rowIndex.getIntValue() - 1;
                        // bound is still 0 in this branch, so LEFT from index 0 keeps 0 rather
                        // than wrapping to the last filter.
                        rowIndex.setIntValue(previous >= 0 ? previous : bound);
                    } else if (KeyMap.matches(key, KeyMap.RIGHT)) {
                        int next = rowIndex.getIntValue() + 1;
                        // RIGHT stops at the last filter: with four filters and rowIndex 3 the
                        // next value 4 is clamped back to 3.
                        int last = filters.size() - 1;
                        rowIndex.setIntValue(next > last ? last : next);
                    } else if (KeyMap.matches(key, KeyMap.DOWN) && !items.isEmpty()) {
                        focusArea.setValue(FocusSection.LIST);
                    }
                }
            } else if (AppHelpers.getKeyEventKind(keyEvent) == 1) {
                long key = KeyCodes.toKeyId(keyEvent.getKeyCode());
                // Either select key activates the focused entry; KeyMap.BACK runs onBack; other keys
                // do nothing but are still consumed.
                if (!KeyMap.matches(key, KeyMap.OK) && !KeyMap.matches(key, KeyMap.ENTER)) {
                    if (KeyMap.matches(key, KeyMap.BACK)) {
                        this.onBack.invoke();
                    }
                } else {
                    int ordinal = ((FocusSection) focusArea.getValue()).ordinal();
                    AnnouncementCenterViewModel announcementCenterViewModel = this.viewModel;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // getOrNull turns an out-of-range columnIndex into a no-op instead of an
                        // exception.
                        AnnouncementStatus announcementStatus = (AnnouncementStatus) CollectionsKt.getOrNull(items, columnIndex.getIntValue());
                        if (announcementStatus != null) {
                            // Unread entries are marked in a job launched in the view model's
                            // scope, so the key handler goes on without waiting for it.
                            if (!announcementStatus.isRead()) {
                                BuildersKt.launch(ViewModelKt.getViewModelScope(announcementCenterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MarkCurrentChannelLambda(announcementCenterViewModel, announcementStatus, null));
                            }
                            Announcement announcement = announcementStatus.getAnnouncement();
                            AnnouncementEvent announcementEvent = announcement.getEvent();
                            AnnouncementCategory ppvEvent = AnnouncementCategory.PPV_EVENT;
                            // PPV events with event data hand the event id on to onPlay;
                            // everything else opens the overlay with a copy of the status.
                            if (announcement.getCategory() == ppvEvent && announcementEvent != null) {
                                String target = announcementEvent.getId();
                                this.onPlay.invoke(target);
                            } else {
                                // The copy keeps the same announcement, acknowledged flag and
                                // reminder value and passes true as its second argument.
                                overlayState.setValue(announcementStatus.copy(announcement, true, announcementStatus.isAcknowledged(), announcementStatus.getReminderSet()));
                            }
                        }
                    } else {
                        // filters.get uses rowIndex as is, so rowIndex must be in range for a
                        // filter to be selectable.
                        AnnouncementFilter announcementFilter = (AnnouncementFilter) filters.get(rowIndex.getIntValue());
                        StateFlow uiState = announcementCenterViewModel.getState();
                        // setFilter is called only when the chosen filter differs from the current
                        // state's filter, but columnIndex is reset to 0 either way.
                        if (((AnnouncementCenterState) uiState.getValue()).getFilter() != announcementFilter) {
                            announcementCenterViewModel.setFilter(announcementFilter);
                        }
                        columnIndex.setIntValue(0);
                    }
                }
            }
            // Key kinds other than 1 and 2 also land here, so they too are reported as handled.
            handled = Boolean.TRUE;
        }
        return handled;
    }
}
