/*
 * Draws ComposeWidgets.promptCard with a stored title, subtitle, two flags and callback when g
 * gets a composer as its first argument; the second argument is ignored.
 */
package app.settings;

public final class ToggleAction implements K3.e_2 {
    public final String title;
    public final String subtitle;
    public final boolean flag;
    public final boolean secondFlag;
    public final K3.c_2 callback;
    public final int changed;
    public final int defaults;

    public ToggleAction(String title, String subtitle, boolean flag, boolean secondFlag, K3.c_2 callback, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.flag = flag;
        this.secondFlag = secondFlag;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 composer = (J.o_2) obj;
        // The lowest bit of changed is set before J.c_2.a0, e.g. 4 becomes 5, while defaults is
        // passed on unchanged.
        int changedFlags = J.c_2.a0(this.changed | 1);
        K3.c_2 callback = this.callback;
        int defaults = this.defaults;
        ComposeWidgets.promptCard(this.title, this.subtitle, this.flag, this.secondFlag, callback, composer, changedFlags, defaults);
        return x3.B_2.a;
    }
}
