package app.ui;

import runtime.MutableState2;

import app.license.ui.UiHelpers;

import app.login.MenuMode;
import app.login.RecordingDialogState;
import app.login.RecordingScreens;

import app.guide.ProgrammeGuideKt;

import lang.UnitValue;

import java.util.List;

import callbacks.NoArgCallback;

/**
 * No-argument callback that updates {@code state}; {@code kind} picks the new value.
 */
public final class StateResetAction implements NoArgCallback {
    /**
     * Any kind above 13 takes the default branch and sets true.
     */
    public final int kind;
    public final MutableState2 state;

    public StateResetAction(MutableState2 mutableState2, int kind) {
        this.kind = kind;
        this.state = mutableState2;
    }

    @Override
    public final Object invoke() {
        int action = this.kind;
        MutableState2 mutableState2 = this.state;
        UnitValue unit = UnitValue.INSTANCE;
        switch (action) {
            case 0:
                // Kind 0 turns the flag on. Kinds 4 to 6 call setVisible with false, kinds 1 and 7
                // to 12 clear the state to null, and kind 13 sets false.
                UiHelpers.setFlag(mutableState2, true);
                return unit;
            case 1:
                mutableState2.setValue(null);
                return unit;
            case 2:
                // The screen list is read but not used.
                List screens = RecordingScreens.allScreens;
                mutableState2.setValue(RecordingDialogState.POPUP);
                return unit;
            case 3:
                mutableState2.setValue(MenuMode.MENU);
                return unit;
            case 4:
                // Kinds 4, 5 and 6 do exactly the same thing. Callers can tell them apart only by
                // their kind value.
                ProgrammeGuideKt.setVisible(mutableState2, false);
                return unit;
            case 5:
                ProgrammeGuideKt.setVisible(mutableState2, false);
                return unit;
            case 6:
                ProgrammeGuideKt.setVisible(mutableState2, false);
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
