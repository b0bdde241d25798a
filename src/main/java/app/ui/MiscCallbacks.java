package app.ui;

import runtime.MutableState2;

import android.view.KeyEvent;

import app.player.ui.KeyCodes;

import app.common.KeyEventWrapper;
import keys.KeyEvents;
import keys.KeyId;

import util.IntCompare;

import coroutines.PendingContinuation;

import modifiers.FlagHolder;

import lang.UnitValue;

import callbacks.Callback;

/**
 * One-argument callback whose behaviour is chosen by {@code kind}; {@code target} is the value it acts on.
 */
public final class MiscCallbacks implements Callback {
    /**
     * Selects the branch in invoke. Kind 3 and every kind not matched by a case take the default
     * flag branch.
     */
    public final int kind;
    public Object target;

    /**
     * The target stays null here, and the default branch does nothing while the holder is null.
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
                KeyEvent keyEvent = ((KeyEventWrapper) obj).nativeEvent;
                boolean handled;
                // Clears the state when the matching key event of type 2 arrives.
                if (IntCompare.matches(KeyEvents.typeOf(keyEvent), 2) && KeyId.same(KeyCodes.toKey(keyEvent.getKeyCode()), KeyId.cancelKey)) {
                    ((MutableState2) current).setValue(Boolean.FALSE);
                    handled = true;
                } else {
                    handled = false;
                }
                // The result is returned boxed as a Boolean, and true means the key event was
                // consumed.
                return handled;
            case 1:
                Throwable cause = (Throwable) obj;
                UnitValue unit = UnitValue.INSTANCE;
                ((PendingContinuation) current).resume(unit);
                return unit;
            case 2:
                ((Callback) current).invoke((String) obj);
                return UnitValue.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                FlagHolder holder = (FlagHolder) current;
                if (holder != null) {
                    holder.enabled = booleanValue;
                }
                return UnitValue.INSTANCE;
        }
    }
}
