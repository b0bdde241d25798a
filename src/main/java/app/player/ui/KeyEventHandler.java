package app.player.ui;

import android.view.KeyEvent;
import app.collections.BorderModifiers;
import app.collections.CollectionUtil;
import app.common.AppHelpers;
import app.common.KeyEventWrapper;
import app.common.KeyMap;
import androidx.compose.ui.focus.FocusState;
import app.fonts.Font;
import app.lists.ListModel;
import app.model.Channel;
import app.runtime.IntState;
import app.runtime.MutableState2;
import app.series.SectionsUi;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * $tmp0 selects the behaviour: 0 and 1 handle focus changes, and any other value handles key
 * events for a list.
 */
public final class KeyEventHandler implements Function1 {
    public final Object $accessor;
    public final Object $text;
    public final MutableState2 $this_Player;
    public final int $tmp0;

    public KeyEventHandler(Object obj, Object obj2, MutableState2 mutableState2, int i) {
        this.$tmp0 = i;
        this.$accessor = obj;
        this.$text = obj2;
        this.$this_Player = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.$text;
        MutableState2 mutableState2 = this.$this_Player;
        Object accessor = this.$accessor;
        switch (this.$tmp0) {
            case 0: {
                FocusState focusState = (FocusState) obj;
                // On gaining focus, the channel goes to the callback first. The focus flag is then
                // stored whether focus was gained or lost.
                if (focusState.isFocused()) {
                    ((Function1) accessor).invoke((Channel) obj2);
                }
                boolean b = focusState.isFocused();
                Font font = HomeSections2.defaultStyle;
                mutableState2.setValue(Boolean.valueOf(b));
                return unit;
            }
            // Same steps as case 0.
            case 1: {
                FocusState focusState = (FocusState) obj;
                if (focusState.isFocused()) {
                    ((Function1) accessor).invoke((Channel) obj2);
                }
                boolean b = focusState.isFocused();
                Font font = SectionsUi.placeholderStyle;
                mutableState2.setValue(Boolean.valueOf(b));
                return unit;
            }
            // Kind 2 events move the selection and kind 1 events act on it. This handler returns
            // true for every key event, including ignored kinds and keys.
            default: {
                KeyEvent keyEvent = ((KeyEventWrapper) obj).nativeKeyEvent;
                boolean matchesType = BorderModifiers.matches(AppHelpers.getKeyEventKind(keyEvent), 2);
                ListModel listModel = (ListModel) accessor;
                IntState intState = (IntState) mutableState2;
                // Moves the selection within the list bounds, or runs the selected or the back action.
                if (matchesType) {
                    long keyCode = KeyCodes.toKey(keyEvent.getKeyCode());
                    if (KeyMap.matches(keyCode, KeyMap.PREVIOUS)) {
                        // Clamped at 0, so PREVIOUS on index 0 stays at 0.
                        int previous = intState.getIntValue() - 1;
                        if (previous < 0) {
                            previous = 0;
                        }
                        intState.setIntValue(previous);
                    } else if (KeyMap.matches(keyCode, KeyMap.NEXT)) {
                        int next = intState.getIntValue() + 1;
                        // Clamped at the last index, so with 5 items NEXT on index 4 stays at 4.
                        int lastIndex = CollectionUtil.lastIndex(listModel);
                        if (next > lastIndex) {
                            next = lastIndex;
                        }
                        intState.setIntValue(next);
                    }
                } else if (BorderModifiers.matches(AppHelpers.getKeyEventKind(keyEvent), 1)) {
                    long keyCode2 = KeyCodes.toKey(keyEvent.getKeyCode());
                    // Confirm and enter behave the same. The entry at the current index must be a
                    // Pair whose second value is a Function0. In back handling, $text must be a
                    // Function0.
                    if (KeyMap.matches(keyCode2, KeyMap.CONFIRM) || KeyMap.matches(keyCode2, KeyMap.ENTER)) {
                        ((Function0) ((Pair) listModel.get(intState.getIntValue())).getSecond()).invoke();
                    } else if (KeyMap.matches(keyCode2, KeyMap.BACK)) {
                        ((Function0) obj2).invoke();
                    }
                }
                return Boolean.TRUE;
            }
        }
    }
}
