/*
 * Passes the stored string to callback when a() runs, with mode deciding how null is handled.
 * Modes 0 and 3 always invoke the callback, even with null. Modes 1, 2, 4 and every other value
 * invoke it only for a non-null string. a() always returns the unit value.
 */
package app.player.ui;

public final class StringCallbackAction implements K3.a_2 {

    public final int mode;
    public final K3.c_2 callback;
    public final String value;

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0: {
                // A null value reaches the callback unchanged in this mode.
                this.callback.invoke(this.value);
                return x3.B_2.a;
            }
            case 1: {
                String str = this.value;
                // For a null value, the callback is skipped and unit is still returned.
                if (str != null) {
                    this.callback.invoke(str);
                }
                return x3.B_2.a;
            }
            case 2: {
                String str2 = this.value;
                if (str2 != null) {
                    this.callback.invoke(str2);
                }
                return x3.B_2.a;
            }
            case 3: {
                this.callback.invoke(this.value);
                return x3.B_2.a;
            }
            case 4: {
                String str3 = this.value;
                if (str3 != null) {
                    this.callback.invoke(str3);
                }
                return x3.B_2.a;
            }
            default: {
                String str4 = this.value;
                if (str4 != null) {
                    this.callback.invoke(str4);
                }
                return x3.B_2.a;
            }
        }
    }

    public StringCallbackAction(K3.c_2 callback, String value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    /**
     * Sets the same three fields as the other constructor, and only the argument order differs.
     */
    public StringCallbackAction(String value, K3.c_2 callback, int mode) {
        this.mode = mode;
        this.value = value;
        this.callback = callback;
    }
}
