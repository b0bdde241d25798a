/*
 * Serves as a Function1 callback that writes into one MutableState, with the branch chosen by id.
 * Most ids copy a FocusState flag, either hasFocus or isFocused. Ids 10, 11 and 17 store their
 * argument directly. Ids 8, 22 and 23 turn a Boolean result into a status message. Id 3 clears a
 * flag when a keyboard action fires. Every branch returns Unit.INSTANCE.
 */
package app.ui;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.login.RecordingScreens;
import app.pin.FavoritesTab;
import app.shared.UiHelpers;

import java.util.List;

public final class StateSetter implements Function1 {
    /**
     * Chooses the case; any value outside 0 to 28 uses the default hasFocus branch.
     */
    public final int id;
    /**
     * The single state every branch writes to, so its expected value type depends on id.
     */
    public final MutableState state;

    /**
     * Takes the state first and the id second.
     */
    public StateSetter(MutableState mutableState, int i) {
        this.id = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.id) {
            case 0:
                // getHasFocus is true when this node or a descendant holds focus; cases 5, 6, 7
                // and 9 use isFocused, which covers this node only.
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 1:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 2:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 3: {
                // The cast throws if the argument is not a KeyboardActionScope; setFlag then
                // writes false to the state.
                KeyboardActionScope scope = (KeyboardActionScope) obj;
                UiHelpers.setFlag(mutableState, false);
                return unit;
            }
            case 4:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 5:
                // isFocused ignores focus held by child nodes.
                mutableState.setValue(((FocusState) obj).isFocused());
                return unit;
            case 6:
                mutableState.setValue(((FocusState) obj).isFocused());
                return unit;
            case 7:
                mutableState.setValue(((FocusState) obj).isFocused());
                return unit;
            case 8:
                // The state holds a message String here: true gives the success text, false the
                // failure text.
                mutableState.setValue(((Boolean) obj).booleanValue() ? "Reminder set" : "Couldn't set reminder" );
                return unit;
            case 9:
                mutableState.setValue(((FocusState) obj).isFocused());
                return unit;
            case 10: {
                String str = (String) obj;
                List list = RecordingScreens.getEarlyStartOptions();
                // Stores the selected String as given.
                mutableState.setValue(str);
                return unit;
            }
            case 11:
                // A non-String argument throws ClassCastException; a null one is stored.
                mutableState.setValue((String) obj);
                return unit;
            case 12:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 13:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 14:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 15:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 16:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 17:
                // The state holds a FavoritesTab here; a null argument passes the cast.
                mutableState.setValue((FavoritesTab) obj);
                return unit;
            case 18:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 19:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 20:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 21:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 22:
                // A null argument throws NullPointerException at booleanValue; true selects the
                // success message.
                mutableState.setValue(((Boolean) obj).booleanValue() ? "Recording scheduled successfully" : "Could not schedule recording");
                return unit;
            case 23:
                // Same Boolean-to-message mapping, here for cancellation.
                mutableState.setValue(((Boolean) obj).booleanValue() ? "Scheduled recording cancelled" : "Could not cancel recording");
                return unit;
            case 24:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 25:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 26:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 27:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            case 28:
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
            default:
                // Covers id 29 and every unlisted id.
                mutableState.setValue(((FocusState) obj).getHasFocus());
                return unit;
        }
    }
}
