/*
 * Turns Compose key events into list navigation. Type 2 events with UP or DOWN move the index in
 * listState within 0 to itemCount minus one, and type 1 events with OK, ENTER or BACK run
 * callbacks. Kind 0, from the List constructor, activates the entry at the index, or runs onBack
 * when the index is past the list. Kind 1, from the Function0 constructor, treats index 0 as the
 * onBack entry and any other index as the items action. Both kinds return Boolean.TRUE for every
 * event, handled or not.
 */
package app.ui;

import android.view.KeyEvent;

import app.common.AppHelpers;
import app.common.KeyMap;
import app.player.ui.KeyCodes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableIntState;

import java.util.List;

/** Key handler for a vertical list of actions: moves the selected index and triggers the selected action or a fallback. */
public final class KeyEventHandler implements Function1 {
    /**
     * Set to 0 by the List constructor and 1 by the Function0 constructor; any value other than 0
     * takes the kind 1 path.
     */
    public final int kind;
    /**
     * The upper bound for movement, independent of the list size. With itemCount 0 the bound is
     * -1, so a DOWN press stores -1 in listState.
     */
    public final int itemCount;
    public final Function0 onBack;
    public final MutableIntState listState;
    /**
     * Holds a List of actions in kind 0 and a possibly null Function0 in kind 1.
     */
    public final Object items;
    /**
     * Holds a Function1 that takes the chosen action in kind 0, and in kind 1 a Function0 that the
     * BACK key runs.
     */
    public final kotlin.Function onSelect;

    public KeyEventHandler(int itemCount, Function0 onBack, MutableIntState listState, List items, Function1 onSelect) {
        this.kind = 0;
        this.itemCount = itemCount;
        this.onBack = onBack;
        this.listState = listState;
        this.items = items;
        this.onSelect = onSelect;
    }

    public KeyEventHandler(int itemCount, Function0 onBack, Function0 items, Function0 onSelect, MutableIntState listState) {
        this.kind = 1;
        this.itemCount = itemCount;
        this.onBack = onBack;
        this.items = items;
        this.onSelect = onSelect;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                androidx.compose.ui.input.key.KeyEvent keyEvent = (androidx.compose.ui.input.key.KeyEvent) obj;
                KeyEvent event = keyEvent.getNativeKeyEvent();
                // Movement is handled only when the event type is 2 (KeyDown). Activation is handled
                // only when it gives type 1.
                if (AppHelpers.getKeyEventKind(event) == 2) {
                    long keyCode = KeyCodes.toKeyId(event.getKeyCode());
                    if (KeyMap.matches(keyCode, KeyMap.UP)) {
                        // Example: index 0 gives -1, which is clamped back to 0, so UP at the top
                        // stays put.
                        int current = listState.getIntValue() - 1;
                        listState.setIntValue(current < 0 ? 0 : current);
                    } else {
                        if (KeyMap.matches(keyCode, KeyMap.DOWN)) {
                            int current2 = listState.getIntValue() + 1;
                            int max = this.itemCount - 1;
                            // Example: with itemCount 3 at index 2, the result 3 is clamped to 2.
                            listState.setIntValue(current2 > max ? max : current2);
                        }
                    }
                } else {
                    if (AppHelpers.getKeyEventKind(event) == 1) {
                        long keyCode2 = KeyCodes.toKeyId(event.getKeyCode());
                        if (KeyMap.matches(keyCode2, KeyMap.OK) || KeyMap.matches(keyCode2, KeyMap.ENTER)) {
                            int index = listState.getIntValue();
                            List actions = (List) this.items;
                            // itemCount may exceed the list size, so an index past the list, such
                            // as 2 in a two-entry list, runs onBack instead of onSelect.
                            if (index < actions.size()) {
                                Object obj2 = actions.get(index);
                                ((Function1) this.onSelect).invoke(obj2);
                            } else {
                                this.onBack.invoke();
                            }
                        } else if (KeyMap.matches(keyCode2, KeyMap.BACK)) {
                            this.onBack.invoke();
                        }
                    }
                }
                // Returned for every event, including keys that match nothing.
                return Boolean.TRUE;
            default:
                androidx.compose.ui.input.key.KeyEvent keyEvent2 = (androidx.compose.ui.input.key.KeyEvent) obj;
                KeyEvent event2 = keyEvent2.getNativeKeyEvent();
                if (AppHelpers.getKeyEventKind(event2) == 2) {
                    long keyCode3 = KeyCodes.toKeyId(event2.getKeyCode());
                    if (KeyMap.matches(keyCode3, KeyMap.UP)) {
                        int current3 = listState.getIntValue() - 1;
                        listState.setIntValue(current3 < 0 ? 0 : current3);
                    } else {
                        if (KeyMap.matches(keyCode3, KeyMap.DOWN)) {
                            int current4 = listState.getIntValue() + 1;
                            int max2 = this.itemCount - 1;
                            listState.setIntValue(current4 > max2 ? max2 : current4);
                        }
                    }
                } else {
                    if (AppHelpers.getKeyEventKind(event2) == 1) {
                        long keyCode4 = KeyCodes.toKeyId(event2.getKeyCode());
                        if (KeyMap.matches(keyCode4, KeyMap.OK) || KeyMap.matches(keyCode4, KeyMap.ENTER)) {
                            // Index 0 runs onBack. Any other index runs the items function, or
                            // does nothing when that function is null.
                            if (listState.getIntValue() == 0) {
                                this.onBack.invoke();
                            } else {
                                Function0 function0 = (Function0) this.items;
                                if (function0 != null) {
                                    function0.invoke();
                                }
                            }
                        } else if (KeyMap.matches(keyCode4, KeyMap.BACK)) {
                            ((Function0) this.onSelect).invoke();
                        }
                    }
                }
                return Boolean.TRUE;
        }
    }
}
