/*
 * Adapts one-argument callbacks to a few fixed actions on a stored target: consuming a back key
 * press by clearing a boolean state, resuming a suspended continuation, forwarding a string to
 * another callback, or copying a boolean into a flag holder. The kind is fixed when the object is
 * built, but target stays writable afterwards.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import android.view.KeyEvent;

import app.player.ui.KeyCodes;

import app.common.AppHelpers;
import app.common.KeyMap;

import kotlin.coroutines.Continuation;

import modifiers.FlagHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback whose behaviour is chosen by {@code kind}; {@code target} is the value it acts on.
 */
public final class MiscCallbacks implements Function1 {
    public final int kind;
    public Object target;

    /**
     * Kind 3 reaches the default branch, and target starts null, so calls change nothing until
     * target is assigned.
     */
    public MiscCallbacks() {
        this.kind = 3;
    }

    public MiscCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int action = this.kind;
        Object current = this.target;
        switch (action) {
            case 0:
                KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
                boolean handled;
                // Clears the state when the matching key event of type 2 arrives.
                if (AppHelpers.getKeyEventKind(keyEvent) == 2 && KeyMap.matches(KeyCodes.toKeyId(keyEvent.getKeyCode()), KeyMap.BACK)) {
                    ((MutableState) current).setValue(Boolean.FALSE);
                    handled = true;
                } else {
                    handled = false;
                }
                // A true result tells the caller the event was consumed; every other key or event
                // kind returns false.
                return handled;
            case 1:
                // The throwable is ignored: the continuation resumes normally with Unit whatever
                // the cause.
                Throwable cause = (Throwable) obj;
                Unit unit = Unit.INSTANCE;
                ((Continuation) current).resumeWith(unit);
                return unit;
            case 2:
                ((Function1) current).invoke((String) obj);
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                FlagHolder holder = (FlagHolder) current;
                if (holder != null) {
                    holder.enabled = booleanValue;
                }
                return Unit.INSTANCE;
        }
    }
}
