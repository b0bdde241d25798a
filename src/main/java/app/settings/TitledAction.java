/*
 * Draws ComposeWidgets.sectionHeader from a stored title, text and long value when g gets a
 * composer, ignoring g's second argument. The constructor takes changed first and title last,
 * unlike the call's title-first order.
 */
package app.settings;

public final class TitledAction implements K3.e_2 {
    public final String title;
    public final String text;
    public final long value;
    public final int changed;

    public TitledAction(int changed, long value, String title, String text) {
        this.title = title;
        this.text = text;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 composer = (J.o_2) obj;
        int changedFlags = J.c_2.a0(this.changed | 1);
        String text = this.text;
        long value = this.value;
        ComposeWidgets.sectionHeader(this.title, text, value, composer, changedFlags);
        return x3.B_2.a;
    }
}
