/*
 * Draws one of two labelled rows from a stored title, text and action when g gets a composer as
 * its first argument; the second argument is ignored. kind comes from the constructor: 0 draws
 * ComposeWidgets.titledCard, and any other value draws ChannelGridKt.LabeledRow with the same
 * three values. Both set the lowest bit of changed before J.c_2.a0.
 */
package app.settings;

import app.channelgrid.ChannelGridKt;

public final class SwitchAction implements K3.e_2 {
    public final int kind;
    public final String title;
    public final String text;
    public final K3.a_2 action;
    public final int changed;

    public SwitchAction(String title, String text, K3.a_2 action, int changed, int kind) {
        this.kind = kind;
        this.title = title;
        this.text = text;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int kind = this.kind;
        J.o_2 composer = (J.o_2) obj;
        switch (kind) {
            case 0: {
                int changedFlags = J.c_2.a0(this.changed | 1);
                ComposeWidgets.titledCard(this.title, this.text, this.action, composer, changedFlags);
                return x3.B_2.a;
            }
            default: {
                int changedFlags = J.c_2.a0(this.changed | 1);
                ChannelGridKt.LabeledRow(this.title, this.text, this.action, composer, changedFlags);
                return x3.B_2.a;
            }
        }
    }
}
