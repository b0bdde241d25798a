/*
 * A single Function1 serves three handlers, picked by the captured $tmp0. Modes 0 and 1 are focus
 * callbacks: when focus is gained they pass the captured Channel to the captured callback, and
 * they always store the current focus flag in the captured state. The two modes differ only in
 * which style getter they read. Any other mode handles keys for a list of Pairs whose second
 * element is a Function0, keeping the selected index in the same state object: keys of kind 2 move
 * the selection, and keys of kind 1 run the selected action or the back action.
 */
package app.player.ui;

import android.view.KeyEvent;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.common.AppHelpers;
import app.common.KeyMap;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.text.TextStyle;
import app.model.Channel;
import app.series.SectionsUi;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyEventHandler implements Function1 {
    public final Object $accessor;
    public final Object $text;
    public final MutableState $this_Player;
    public final int $tmp0;

    /**
     * The fields change type with the mode. The accessor is a Function1 for focus modes and a List
     * for the key mode. The text is a Channel or a Function0. The state is a boolean MutableState,
     * or it must be a MutableIntState.
     */
    public KeyEventHandler(Object obj, Object obj2, MutableState mutableState2, int i) {
        this.$tmp0 = i;
        this.$accessor = obj;
        this.$text = obj2;
        this.$this_Player = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.$text;
        MutableState mutableState2 = this.$this_Player;
        Object accessor = this.$accessor;
        switch (this.$tmp0) {
            case 0: {
                FocusState focusState = (FocusState) obj;
                // The callback runs only when focus is gained and before the flag is stored;
                // losing focus only clears the flag.
                if (focusState.isFocused()) {
                    ((Function1) accessor).invoke((Channel) obj2);
                }
                boolean b = focusState.isFocused();
                TextStyle font = HomeSections2.getDefaultStyle();
                mutableState2.setValue(Boolean.valueOf(b));
                return unit;
            }
            case 1: {
                FocusState focusState = (FocusState) obj;
                if (focusState.isFocused()) {
                    ((Function1) accessor).invoke((Channel) obj2);
                }
                boolean b = focusState.isFocused();
                TextStyle font = SectionsUi.getPlaceholderStyle();
                mutableState2.setValue(Boolean.valueOf(b));
                return unit;
            }
            default: {
                // The Compose key event is unwrapped to the Android KeyEvent so that its key code
                // and kind can be read.
                KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
                boolean matchesType = AppHelpers.getKeyEventKind(keyEvent) == 2;
                List listModel = (List) accessor;
                // In this mode the constructor must have received a MutableIntState; a plain
                // MutableState fails this cast.
                MutableIntState intState = (MutableIntState) mutableState2;
                // Moves the selection within the list bounds, or runs the selected or the back action.
                if (matchesType) {
                    long keyCode = KeyCodes.toKeyId(keyEvent.getKeyCode());
                    if (KeyMap.matches(keyCode, KeyMap.UP)) {
                        // Clamped at 0, so UP on index 0 keeps index 0.
                        int previous = intState.getIntValue() - 1;
                        if (previous < 0) {
                            previous = 0;
                        }
                        intState.setIntValue(previous);
                    } else if (KeyMap.matches(keyCode, KeyMap.DOWN)) {
                        int next = intState.getIntValue() + 1;
                        // Clamped at the last index, so with 5 items DOWN on index 4 stays at 4.
                        int lastIndex = CollectionsKt.getLastIndex(listModel);
                        if (next > lastIndex) {
                            next = lastIndex;
                        }
                        intState.setIntValue(next);
                    }
                } else if (AppHelpers.getKeyEventKind(keyEvent) == 1) {
                    long keyCode2 = KeyCodes.toKeyId(keyEvent.getKeyCode());
                    // OK and ENTER run the action held as the second element of the selected pair,
                    // while BACK runs the captured Function0 instead.
                    if (KeyMap.matches(keyCode2, KeyMap.OK) || KeyMap.matches(keyCode2, KeyMap.ENTER)) {
                        ((Function0) ((Pair) listModel.get(intState.getIntValue())).getSecond()).invoke();
                    } else if (KeyMap.matches(keyCode2, KeyMap.BACK)) {
                        ((Function0) obj2).invoke();
                    }
                }
                // Returns true for every key event, including keys that match no case and kinds
                // other than 1 and 2.
                return Boolean.TRUE;
            }
        }
    }
}
