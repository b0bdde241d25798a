/*
 * Wraps a Function0 under an integer id so it can be passed as a Function0 that returns Unit.
 * Every branch, including the default for ids outside 0 to 18, runs the wrapped action once and
 * returns Unit.INSTANCE. The id therefore never changes what invoke does.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionInvoker implements Function0 {
    /**
     * Selects a switch branch, but every branch behaves the same.
     */
    public final int id;
    /**
     * The callback run on each invoke; a null value fails only when invoke calls it, since the
     * constructor stores it unchecked.
     */
    public final Function0 action;

    public ActionInvoker(int i2, Function0 function0) {
        this.id = i2;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // A negative id or one above 18 reaches default, which matches every listed case.
        switch (id) {
            case 0:
                // Whatever the action returns is discarded; the caller always gets Unit.INSTANCE.
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            case 6:
                action.invoke();
                return Unit.INSTANCE;
            case 7:
                action.invoke();
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            case 9:
                action.invoke();
                return Unit.INSTANCE;
            case 10:
                action.invoke();
                return Unit.INSTANCE;
            case 11:
                action.invoke();
                return Unit.INSTANCE;
            case 12:
                action.invoke();
                return Unit.INSTANCE;
            case 13:
                action.invoke();
                return Unit.INSTANCE;
            case 14:
                action.invoke();
                return Unit.INSTANCE;
            case 15:
                action.invoke();
                return Unit.INSTANCE;
            case 16:
                action.invoke();
                return Unit.INSTANCE;
            case 17:
                action.invoke();
                return Unit.INSTANCE;
            case 18:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
