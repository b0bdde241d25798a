/*
 * Wraps a fixed write to one state as a no-argument callback, so a single class can serve many
 * buttons and dismiss handlers. Each call writes the value for its kind and returns Unit. It never
 * reads the current value, so repeated calls have the same effect as one.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import app.login.MenuMode;
import app.login.RecordingDialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback that updates {@code state}; {@code kind} picks the new value.
 */
public final class StateResetAction implements Function0<Unit> {
    /**
     * Selects the value written; any value outside 0 to 13 reaches the default branch and writes
     * true, the same as kind 0.
     */
    public final int kind;
    public final MutableState state;

    /**
     * The state is passed first and the kind second, the reverse of the field order.
     */
    public StateResetAction(MutableState mutableState2, int kind) {
        this.kind = kind;
        this.state = mutableState2;
    }

    @Override
    public final Unit invoke() {
        int action = this.kind;
        MutableState mutableState2 = this.state;
        Unit unit = Unit.INSTANCE;
        switch (action) {
            case 0:
                // Kind 0 turns the flag on. Kinds 4 to 6 set it to false, kinds 1 and 7
                // to 12 clear the state to null, and kind 13 sets false.
                mutableState2.setValue(Boolean.TRUE);
                return unit;
            case 1:
                mutableState2.setValue(null);
                return unit;
            case 2:
                // Kind 2 stores an enum constant of the recording dialog type rather than a
                // boolean, so readers of this state must expect that type.
                mutableState2.setValue(RecordingDialogState.POPUP);
                return unit;
            case 3:
                // Like kind 2, kind 3 writes an enum constant rather than a boolean or null, so
                // one class serves states of several value types.
                mutableState2.setValue(MenuMode.MENU);
                return unit;
            case 4:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState2.setValue(null);
                return unit;
            case 8:
                mutableState2.setValue(null);
                return unit;
            case 9:
                mutableState2.setValue(null);
                return unit;
            case 10:
                mutableState2.setValue(null);
                return unit;
            case 11:
                mutableState2.setValue(null);
                return unit;
            case 12:
                mutableState2.setValue(null);
                return unit;
            case 13:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState2.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
