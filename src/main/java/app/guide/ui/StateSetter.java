/*
 * Turns a callback argument into a write to a single MutableState, and kind chooses the
 * conversion. Kind 0 stores a CategoryUi only when its id is not null. Kinds 1 to 17 and 26 to 28
 * store whether a FocusState is focused. Kind 19 keeps only the digits of a string, and kind 24
 * checks a PIN and stores either a confirm state or an error state. Kinds 23 and 25 store a
 * FocusRequester or a SettingsDialog, and kinds 18, 20 to 22 and any unlisted kind store the
 * argument as a String.
 */
package app.guide.ui;

import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.focus.FocusRequester;
import app.settings.PinConfirmNew;
import app.settings.PinSetNew;
import app.settings.SettingsDialog;
import app.settings.SettingsScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;

import java.util.List;

public final class StateSetter implements Function1 {
    /**
     * kind is fixed at construction. ComposeScreenBody builds kind 0 for its program click handler
     * on initialFilter.
     */
    public final int kind;
    public final MutableState target;

    public StateSetter(MutableState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object oldValue) {
        Object newState;
        List items;
        switch (kind) {
            case 0:
                CategoryUi playable = (CategoryUi) oldValue;
                // A CategoryUi with a null id is ignored, so the target keeps whatever value it
                // held before.
                if (playable.getId() != null) {
                    target.setValue(playable);
                }
                return Unit.INSTANCE;
            case 1:
                // Each focus kind writes a boxed Boolean, so its target has to be a Boolean state.
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 2:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 3:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 4:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 5:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 6:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 7:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 8:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 9:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 10:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 11:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 12:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 13:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 14:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 15:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 16:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 17:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 18:
                // The cast throws ClassCastException for a non-String argument, and the state is
                // then left unwritten.
                newState = (String) oldValue;
                items = SettingsScreens.ITEMS;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 19:
                // Keeps only the digits of the input
                String input = (String) oldValue;
                StringBuilder digits = new StringBuilder();
                int inputLength = input.length();
                for (int i = 0; i < inputLength; i++) {
                    char charAt = input.charAt(i);
                    // Character.isDigit also accepts decimal digits from other scripts, so those
                    // are kept as well.
                    if (Character.isDigit(charAt)) {
                        digits.append(charAt);
                    }
                }
                // For example, "12-34" leaves "1234".
                newState = digits.toString();
                items = SettingsScreens.ITEMS;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 20:
                newState = (String) oldValue;
                items = SettingsScreens.ITEMS;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 21:
                newState = (String) oldValue;
                items = SettingsScreens.ITEMS;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 22:
                newState = (String) oldValue;
                items = SettingsScreens.ITEMS;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 23:
                newState = (FocusRequester) oldValue;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 24:
                // Accepts a PIN of 4 to 8 digits
                String p12 = (String) oldValue;
                int length = p12.length();
                // The length is checked first. A string of 3 or 9 characters goes straight to the
                // error state without any character being examined.
                if (4 <= length && length < 9) {
                    int i = 0;
                    while (true) {
                        // Reaching the end with every character a digit accepts the PIN, and it is
                        // stored wrapped in PinConfirmNew.
                        if (i >= p12.length()) {
                            newState = new PinConfirmNew(p12);
                            target.setValue(newState);
                            return Unit.INSTANCE;
                        }
                        // The first non-digit ends the loop and falls through to the error state.
                        // For example, "12a4" stops at position 2.
                        if (!Character.isDigit(p12.charAt(i))) {
                            break;
                        }
                        i++;
                    }
                }
                // A bad length and a non-digit both end here with the same PinSetNew message.
                newState = new PinSetNew("PIN must be 4 digits");
                target.setValue(newState);
                return Unit.INSTANCE;
            case 25:
                // Kinds 23 and 25 store the argument after a cast to the type they expect.
                newState = (SettingsDialog) oldValue;
                target.setValue(newState);
                return Unit.INSTANCE;
            case 26:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 27:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            case 28:
                target.setValue(((FocusState) oldValue).isFocused());
                return Unit.INSTANCE;
            default:
                // Any kind not listed above stores the argument as a String.
                newState = (String) oldValue;
                target.setValue(newState);
                return Unit.INSTANCE;
        }
    }
}
