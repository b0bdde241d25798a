package motion;

import compose.MutableState2;
import compose.TimestampHolder;

import android.view.KeyEvent;

import app.common.AppHelpers;
import app.common.KeyEventWrapper;
import app.common.KeyMap;

import app.player.ui.KeyCodes;

import functions.Function0;
import functions.Function1;

import stdlib.BorderModifiers;

/**
 * Trata Back/Escape/Menu: chama `onDismiss` quando a tecla e mantida
 * (long press ou `timeoutMillis` desde o primeiro KeyDown).
 */
public final class KeyDismissHandler implements Function1 {
    public final boolean enabled;
    public final long timeoutMillis;
    public final Function0 onDismiss;
    public final TimestampHolder pressTimer;
    public final MutableState2 pressedState;

    public KeyDismissHandler(boolean enabled, long timeoutMillis, Function0 onDismiss, TimestampHolder pressTimer, MutableState2 pressedState) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.onDismiss = onDismiss;
        this.pressTimer = pressTimer;
        this.pressedState = pressedState;
    }

    /**
     * Returns TRUE only when the event is consumed. That is the key-down that fires onDismiss, or
     * the key-up ending a press that already fired it.
     */
    @Override
    public final Object invoke(Object keyEvent) {
        boolean matches;
        boolean z;
        KeyEvent rawEvent = ((KeyEventWrapper) keyEvent).event;
        // When disabled, or for keys other than back, escape and menu, nothing is consumed and no
        // state changes.
        if (!this.enabled) {
            matches = false;
        } else if (!KeyMap.matches(KeyCodes.fromKeyCode(rawEvent.getKeyCode()), KeyMap.back)
                && !KeyMap.matches(KeyCodes.fromKeyCode(rawEvent.getKeyCode()), KeyMap.escape)
                && !KeyMap.matches(KeyCodes.fromKeyCode(rawEvent.getKeyCode()), KeyMap.menu)) {
            matches = false;
        } else {
            int kind = AppHelpers.getKeyEventKind(rawEvent);
            // 2 = KeyDown, 1 = KeyUp
            if (BorderModifiers.hasFlag(kind, 2)) {
                // A zero time means no press is in progress. Only the first key-down of a press
                // starts the timer and clears the fired flag.
                if (this.pressTimer.getTime() == 0L) {
                    this.pressTimer.setTime(System.currentTimeMillis());
                    this.pressedState.setValue(Boolean.FALSE);
                }
                // 0x80 = KeyEvent.FLAG_LONG_PRESS
                if ((rawEvent.getFlags() & 128) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                boolean booleanValue = (Boolean) this.pressedState.getValue();
                // pressedState stops a second dismiss during one hold. With timeoutMillis 500, a
                // repeat 600 ms after the first key-down fires even without the long-press flag.
                if (!booleanValue && (z || System.currentTimeMillis() - this.pressTimer.getTime() >= this.timeoutMillis)) {
                    this.pressedState.setValue(Boolean.TRUE);
                    this.onDismiss.invoke();
                    return Boolean.TRUE;
                }
                matches = false;
            } else if (BorderModifiers.hasFlag(kind, 1)) {
                boolean booleanValue2 = (Boolean) this.pressedState.getValue();
                // Key-up always resets the timer and the flag, so the next press starts fresh.
                this.pressTimer.setTime(0L);
                this.pressedState.setValue(Boolean.FALSE);
                matches = booleanValue2;
            } else {
                matches = false;
            }
        }
        return Boolean.valueOf(matches);
    }
}
