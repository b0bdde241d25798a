/*
 * Runs one confirm step chosen by kind and the stored current flag. Kinds 0 and 1 cast callback to
 * K3.c_2, and any other kind casts it to K3.a_2, so callback must match the kind it is built with.
 */
package app.settings;

import app.pin.PinCallback;

public final class ConfirmAction implements K3.a_2 {
    public final int kind;
    public final boolean current;
    public final x3.c_2 callback;

    public ConfirmAction(boolean current, x3.c_2 callback, int kind) {
        this.kind = kind;
        this.current = current;
        this.callback = callback;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            // Kind 0 sends the negated flag: current true passes Boolean.FALSE.
            case 0:
                ((K3.c_2) this.callback).invoke(Boolean.valueOf(!this.current));
                return x3.B_2.a;
            case 1:
                boolean current = this.current;
                K3.c_2 handler = (K3.c_2) this.callback;
                if (current) {
                    handler.invoke(new PinVerify("Enter current PIN", null, new PinCallback(12, handler)));
                } else {
                    handler.invoke(new PinSetNew(null));
                }
                return x3.B_2.a;
            default:
                if (!this.current) {
                    ((K3.a_2) this.callback).a();
                }
                return x3.B_2.a;
        }
    }

    /**
     * Fixes kind at 0, the toggle case.
     */
    public ConfirmAction(K3.c_2 callback, boolean current) {
        this.kind = 0;
        this.callback = callback;
        this.current = current;
    }
}
