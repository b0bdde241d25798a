/*
 * Turns d-pad key events into changes of the guide's shared state objects and returns a Boolean
 * that tells whether the event was handled. When focusOnChannels is true, it moves through the
 * GuideItem menu in programs. Otherwise it changes channelIndex, columnIndex and focusArea.
 * Channel changes and channel selection while the programme area has focus go through
 * ProgrammeGuideKt.scrollToCurrent, selectChannel and setIndex. Only the state objects passed in
 * are written, so callers see every change through them.
 */
package app.guide;

import app.common.AppHelpers;
import app.common.KeyEventWrapper;
import app.common.KeyMap;
import app.model.Program;
import app.player.ui.KeyCodes;
import app.runtime.IntState;
import app.runtime.MutableState2;
import app.util.BorderModifiers;
import app.util.CollectionUtil;
import app.util.CollectionUtils2;

import android.view.KeyEvent;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * D-pad handling for the guide: navigates the item menu when it is open,
 * otherwise the channel list and the programme row.
 */
public final class KeyHandler implements Function1 {

    public final List channels;
    public final Object programs;
    public final GuideRow selected;
    public final Program channel;
    public final MutableState2 focusOnChannels;
    public final IntState programIndex;
    public final IntState channelIndex;
    public final MutableState2 focusArea;
    public final MutableState2 isVisible;
    public final IntState columnIndex;

    public KeyHandler(List channels, List programs, GuideRow selected, Program channel, MutableState2 focusOnChannels, IntState programIndex, IntState channelIndex, MutableState2 focusArea, MutableState2 isVisible, IntState columnIndex) {
        this.channels = channels;
        this.programs = programs;
        this.selected = selected;
        this.channel = channel;
        this.focusOnChannels = focusOnChannels;
        this.programIndex = programIndex;
        this.channelIndex = channelIndex;
        this.focusArea = focusArea;
        this.isVisible = isVisible;
        this.columnIndex = columnIndex;
    }

    @Override
    public final Object invoke(Object wrapped) {
        KeyEvent raw = ((KeyEventWrapper) wrapped).event;
        boolean handled;
        // Acts only on events whose kind matches 2 and only while channels is not empty; any other
        // case returns false without touching state.
        if (BorderModifiers.hasKind(AppHelpers.getKeyEventKind(raw), 2)) {
            List channels = this.channels;
            if (!channels.isEmpty()) {
                MutableState2 focusOnChannelsState = this.focusOnChannels;
                float var6 = ProgrammeGuideKt.timelineMin;
                // A true focusOnChannels means the item menu is open: UP and DOWN move
                // programIndex within programs, ENTER and SELECT run the chosen item's onClick,
                // and BACK closes the menu.
                if ((Boolean) focusOnChannelsState.getValue()) {
                    long key = KeyCodes.toKey(raw.getKeyCode());
                    if (KeyMap.matches(key, KeyMap.UP)) {
                        IntState intState = this.programIndex;
                        // Stops at 0: UP on the first item changes nothing, but the event still
                        // counts as handled.
                        if (intState.getIntValue() > 0) {
                            intState.setIntValue(intState.getIntValue() - 1);
                        }
                    } else if (KeyMap.matches(key, KeyMap.DOWN)) {
                        Object items = this.programs;
                        IntState intState2 = this.programIndex;
                        int sizeOfItems = CollectionUtil.sizeOf((List) items);
                        // Moves down only while below the last index; with 3 items the index stops
                        // at 2.
                        if (intState2.getIntValue() < sizeOfItems - 1) {
                            intState2.setIntValue(intState2.getIntValue() + 1);
                        }
                    } else if (KeyMap.matches(key, KeyMap.ENTER) || KeyMap.matches(key, KeyMap.SELECT)) {
                        Object items2 = this.programs;
                        IntState anchorIndex = this.programIndex;
                        // getOrNull copes with a programIndex out of range; a missing item, or one
                        // without onClick, leaves the event handled but does nothing.
                        GuideItem gi = (GuideItem) CollectionUtils2.getOrNull(anchorIndex.getIntValue(), (List) items2);
                        if (gi != null) {
                            Function0 click = gi.onClick;
                            if (click != null) {
                                click.invoke();
                            }
                        }
                    } else if (KeyMap.matches(key, KeyMap.BACK)) {
                        focusOnChannelsState.setValue(Boolean.FALSE);
                    }
                } else {
                    // Menu closed: UP and DOWN change the channel, LEFT and RIGHT move between the
                    // channel list and the programme columns, and ENTER or SELECT selects a
                    // channel or opens the menu.
                    long key = KeyCodes.toKey(raw.getKeyCode());
                    if (KeyMap.matches(key, KeyMap.UP)) {
                        IntState index = this.channelIndex;
                        if (index.getIntValue() > 0) {
                            MutableState2 state = this.focusArea;
                            // With programme focus, the move goes through scrollToCurrent with the
                            // target index, which also gets the channelIndex and columnIndex
                            // states; with channel focus, the index is just decremented.
                            if (state.getValue() == GuideFocus.PROGRAMS) {
                                IntState channelIndex = this.channelIndex;
                                int intValue = channelIndex.getIntValue() - 1;
                                List channels2 = this.channels;
                                ProgrammeGuideKt.scrollToCurrent(channel, channels2, this.isVisible, channelIndex, this.columnIndex, intValue);
                            } else {
                                index.setIntValue(index.getIntValue() - 1);
                            }
                        }
                    } else if (KeyMap.matches(key, KeyMap.DOWN)) {
                        IntState channelIndex2 = this.channelIndex;
                        List channels3 = this.channels;
                        // Same split as UP; the move happens only while channelIndex is below
                        // the last index of channels.
                        if (channelIndex2.getIntValue() < CollectionUtil.sizeOf(channels3) - 1) {
                            MutableState2 state2 = this.focusArea;
                            if (state2.getValue() == GuideFocus.PROGRAMS) {
                                IntState channelIndex3 = this.channelIndex;
                                int intValue2 = channelIndex3.getIntValue() + 1;
                                List channels4 = this.channels;
                                ProgrammeGuideKt.scrollToCurrent(channel, channels4, this.isVisible, channelIndex3, this.columnIndex, intValue2);
                            } else {
                                channelIndex2.setIntValue(channelIndex2.getIntValue() + 1);
                            }
                        }
                    } else if (KeyMap.matches(key, KeyMap.LEFT)) {
                        MutableState2 state3 = this.focusArea;
                        // LEFT acts only in the programme area: it steps columnIndex back through
                        // setIndex, and from column 0 it hands focus back to the channel list.
                        if (state3.getValue() == GuideFocus.PROGRAMS) {
                            IntState move = this.columnIndex;
                            if (move.getIntValue() > 0) {
                                ProgrammeGuideKt.setIndex(this.columnIndex, this.columnIndex.getIntValue() - 1);
                            } else {
                                state3.setValue(GuideFocus.CHANNELS);
                            }
                        }
                    } else if (KeyMap.matches(key, KeyMap.RIGHT)) {
                        MutableState2 state4 = this.focusArea;
                        // From the channel list, RIGHT enters the programme area through
                        // selectChannel with the selected row. Inside that area, columnIndex grows
                        // only while it is below the selected row's programme count, and that
                        // count is 0 when no row is selected.
                        if (state4.getValue() == GuideFocus.CHANNELS) {
                            GuideRow guideRow = this.selected;
                            MutableState2 isVisibleState = this.isVisible;
                            IntState move2 = this.columnIndex;
                            MutableState2 mutableState2 = this.focusArea;
                            ProgrammeGuideKt.selectChannel(guideRow, isVisibleState, move2, mutableState2);
                        } else {
                            GuideRow guideRow2 = this.selected;
                            int sizeIfNotNull = guideRow2 != null ? CollectionUtil.sizeOf((List) guideRow2.programs) : 0;
                            IntState columnIndex = this.columnIndex;
                            if (columnIndex.getIntValue() < sizeIfNotNull) {
                                ProgrammeGuideKt.setIndex(this.columnIndex, this.columnIndex.getIntValue() + 1);
                            }
                        }
                    } else {
                        // Any other key is reported as unhandled and leaves all state as it was.
                        if (!KeyMap.matches(key, KeyMap.ENTER) && !KeyMap.matches(key, KeyMap.SELECT)) {
                            handled = false;
                            return Boolean.valueOf(handled);
                        }
                        MutableState2 focusState = this.focusArea;
                        // On the channel list this acts like RIGHT; in the programme area it opens
                        // the menu at its first item, but only when channel is not null.
                        if (focusState.getValue() == GuideFocus.CHANNELS) {
                            GuideRow guideRow3 = this.selected;
                            MutableState2 mutableState22 = this.isVisible;
                            IntState intState4 = this.columnIndex;
                            MutableState2 mutableState23 = this.focusArea;
                            ProgrammeGuideKt.selectChannel(guideRow3, mutableState22, intState4, mutableState23);
                        } else if (this.channel != null) {
                            this.programIndex.setIntValue(0);
                            this.focusOnChannels.setValue(Boolean.TRUE);
                        }
                    }
                }
                // Every menu or navigation key reaches this point and returns true, even when a
                // bound stopped the move.
                handled = true;
                return Boolean.valueOf(handled);
            }
        }
        handled = false;
        return Boolean.valueOf(handled);
    }
}
