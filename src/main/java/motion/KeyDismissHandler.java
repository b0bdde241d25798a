/*
 * Watches key events for Back, Escape and Menu and fires onDismiss at most once per hold. The
 * first KeyDown records a start time in pressTimer and clears pressedState. A later KeyDown fires
 * when the platform flags a long press or timeoutMillis have passed, then sets pressedState so
 * repeats stay quiet. KeyUp resets both states and reports whether this hold fired, so the release
 * is consumed only after a dismiss.
 */
package motion;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import android.view.KeyEvent;

import app.common.AppHelpers;
import app.common.KeyMap;

import app.player.ui.KeyCodes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Trata Back/Escape/Menu: chama `onDismiss` quando a tecla e mantida
 * (long press ou `timeoutMillis` desde o primeiro KeyDown).
 */
public final class KeyDismissHandler implements Function1 {
    public final boolean enabled;
    public final long timeoutMillis;
    public final Function0 onDismiss;
    /**
     * Zero means no hold is in progress; otherwise it holds the wall-clock time of the first
     * KeyDown.
     */
    public final MutableLongState pressTimer;
    /**
     * Becomes TRUE once onDismiss has fired for the current hold.
     */
    public final MutableState pressedState;

    public KeyDismissHandler(boolean enabled, long timeoutMillis, Function0 onDismiss, MutableLongState pressTimer, MutableState pressedState) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.onDismiss = onDismiss;
        this.pressTimer = pressTimer;
        this.pressedState = pressedState;
    }

    @Override
    public final Object invoke(Object keyEvent) {
        boolean matches;
        boolean z;
        KeyEvent rawEvent = ((androidx.compose.ui.input.key.KeyEvent) keyEvent).getNativeKeyEvent();
        // When disabled, every event is passed on unconsumed and the timer state is left as it
        // was.
        if (!this.enabled) {
            matches = false;
        } else if (!KeyMap.matches(KeyCodes.toKeyId(rawEvent.getKeyCode()), KeyMap.BACK)
                && !KeyMap.matches(KeyCodes.toKeyId(rawEvent.getKeyCode()), KeyCodes.toKeyId(KeyEvent.KEYCODE_ESCAPE))
                && !KeyMap.matches(KeyCodes.toKeyId(rawEvent.getKeyCode()), KeyCodes.toKeyId(KeyEvent.KEYCODE_MENU))) {
            matches = false;
        } else {
            int kind = AppHelpers.getKeyEventKind(rawEvent);
            // 2 = KeyDown, 1 = KeyUp
            if (kind == 2) {
                // Repeated KeyDown events during a hold keep the first timestamp, so the timeout
                // runs from the initial press.
                if (this.pressTimer.getLongValue() == 0L) {
                    this.pressTimer.setLongValue(System.currentTimeMillis());
                    this.pressedState.setValue(Boolean.FALSE);
                }
                // 0x80 = KeyEvent.FLAG_LONG_PRESS
                if ((rawEvent.getFlags() & 128) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                boolean booleanValue = (Boolean) this.pressedState.getValue();
                // Example with timeoutMillis 500 and the first KeyDown at 1000: a repeat at 1400
                // does nothing, one at 1520 fires, and any later repeat sees pressedState TRUE and
                // is ignored.
                if (!booleanValue && (z || System.currentTimeMillis() - this.pressTimer.getLongValue() >= this.timeoutMillis)) {
                    this.pressedState.setValue(Boolean.TRUE);
                    this.onDismiss.invoke();
                    return Boolean.TRUE;
                }
                matches = false;
            } else if (kind == 1) {
                boolean booleanValue2 = (Boolean) this.pressedState.getValue();
                // The flag is read before the reset, so this KeyUp is consumed only if its hold
                // triggered the dismiss.
                this.pressTimer.setLongValue(0L);
                this.pressedState.setValue(Boolean.FALSE);
                matches = booleanValue2;
            } else {
                // Other event kinds are passed on without touching the timer.
                matches = false;
            }
        }
        return Boolean.valueOf(matches);
    }
}
