/*
 * Handles remote-key events for a picker of string items laid out in columns of three. It keeps
 * the focused index in onSelect and feeds the chosen text to ComposeWidgets.handleKeyInput
 * together with selectedState and text. Indices below items.size() are items, last is an extra
 * position beside the grid, and some moves set the index to 10. Arrows move focus on key down,
 * digit, select and back keys act on key up, and every event is reported as consumed by returning
 * TRUE.
 */
package app.settings;

import android.view.KeyEvent;

import androidx.compose.runtime.MutableState;
import app.common.KeyEventWrapper;
import app.common.KeyEvents;
import app.common.KeyMap;
import app.player.ui.KeyCodes;
import app.util.KeyEventKind;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListKeyHandler implements Function1 {
    public final List<String> items;
    public final int last;
    public final Function0<Unit> onBack;
    public final MutableState<Integer> onSelect;
    public final Function1<String, Unit> selectedState;
    public final MutableState<String> text;

    public ListKeyHandler(List<String> list, int i, Function0<Unit> onback, MutableState<Integer> mutableState, Function1<String, Unit> function1, MutableState<String> mutableState2) {
        this.items = list;
        this.last = i;
        this.onBack = onback;
        this.onSelect = mutableState;
        this.selectedState = function1;
        this.text = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String keyName;
        KeyEvent event = ((KeyEventWrapper) obj).event;
        // Event type 2 is key down, 1 is key up
        if (KeyEventKind.matches(KeyEvents.getKeyEventKind(event), 2)) {
            long fromKeyCode = KeyCodes.fromKeyCode(event.getKeyCode());
            if (KeyMap.matches(fromKeyCode, KeyMap.UP)) {
                // Up steps back within a column unless the index is at the top of a column (value
                // % 3 == 0) or outside the items. From last, up moves to 10. For example, 7 goes
                // to 6, while 6 stays.
                if (!(ComposeWidgets.pageIndexValue(this.onSelect) < this.items.size()) || this.onSelect.getValue().intValue() % 3 <= 0) {
                    if (this.onSelect.getValue().intValue() == this.last) {
                        this.onSelect.setValue(10);
                    }
                } else {
                    this.onSelect.setValue(this.onSelect.getValue().intValue() - 1);
                }
            } else if (KeyMap.matches(fromKeyCode, KeyMap.DOWN)) {
                // Down steps forward within a column while value % 3 < 2, so 6 goes to 7, then 8,
                // and then stops.
                if ((ComposeWidgets.pageIndexValue(this.onSelect) < this.items.size()) && this.onSelect.getValue().intValue() % 3 < 2) {
                    this.onSelect.setValue(this.onSelect.getValue().intValue() + 1);
                }
            } else if (KeyMap.matches(fromKeyCode, KeyMap.LEFT)) {
                // Left from last moves to 10. Elsewhere, left goes back one column (−3), and the
                // first column stays.
                if (ComposeWidgets.pageIndexValue(this.onSelect) == this.last) {
                    this.onSelect.setValue(10);
                } else if (this.onSelect.getValue().intValue() >= 3) {
                    this.onSelect.setValue(this.onSelect.getValue().intValue() - 3);
                }
            } else if (KeyMap.matches(fromKeyCode, KeyMap.RIGHT)) {
                // Right moves one column (+3) while the index is below items.size() − 3, and
                // otherwise jumps from an item to last. With 12 items, 7 goes to 10, and 10 goes
                // to last.
                if (ComposeWidgets.pageIndexValue(this.onSelect) < this.items.size() - 3) {
                    this.onSelect.setValue(this.onSelect.getValue().intValue() + 3);
                } else if (this.onSelect.getValue().intValue() < this.items.size()) {
                    this.onSelect.setValue(this.last);
                }
            }
        } else if (KeyEventKind.matches(KeyEvents.getKeyEventKind(event), 1)) {
            long fromKeyCode2 = KeyCodes.fromKeyCode(event.getKeyCode());
            // Each digit is matched on two key codes, its main one and its alternate, and both
            // give the same one-character string. Keys that match no digit leave keyName null.
            if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_0)) {
                keyName = "0";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_0_ALT)) {
                keyName = "0";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_1)) {
                keyName = "1";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_1_ALT)) {
                keyName = "1";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_2)) {
                keyName = "2";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_2_ALT)) {
                keyName = "2";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_3)) {
                keyName = "3";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_3_ALT)) {
                keyName = "3";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_4)) {
                keyName = "4";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_4_ALT)) {
                keyName = "4";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_5)) {
                keyName = "5";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_5_ALT)) {
                keyName = "5";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_6)) {
                keyName = "6";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_6_ALT)) {
                keyName = "6";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_7)) {
                keyName = "7";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_7_ALT)) {
                keyName = "7";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_8)) {
                keyName = "8";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_8_ALT)) {
                keyName = "8";
            } else if (KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_9)) {
                keyName = "9";
            } else {
                keyName = KeyMap.matches(fromKeyCode2, KeyMap.DIGIT_9_ALT) ? "9" : null;
            }
            if (keyName != null) {
                // Digit keys are checked before select and back, so a digit never reaches those
                // checks.
                ComposeWidgets.handleKeyInput(this.selectedState, this.text, keyName);
            } else {
                // Select on last acts like back. Select on an item passes that item's text, so the
                // index must then lie within items.
                long fromKeyCode3 = KeyCodes.fromKeyCode(event.getKeyCode());
                if (!KeyMap.matches(fromKeyCode3, KeyMap.SELECT) && !KeyMap.matches(fromKeyCode3, KeyMap.SELECT_ALT)) {
                    if (KeyMap.matches(fromKeyCode3, KeyMap.BACK)) {
                        this.onBack.invoke();
                    }
                } else if (ComposeWidgets.pageIndexValue(this.onSelect) == this.last) {
                    this.onBack.invoke();
                } else {
                    ComposeWidgets.handleKeyInput(this.selectedState, this.text, this.items.get(this.onSelect.getValue().intValue()));
                }
            }
        }
        return Boolean.TRUE;
    }
}
