/*
 * Holds the arguments for one of three ComposeWidgets cards and draws it when g gets a composer as
 * its first argument; the second argument is ignored. Each constructor fixes kind, and kind
 * decides how first, second and third are cast: kind 0 for FocusCard, 1 for messageCard and 2 for
 * actionDialog. Every branch sets the lowest bit of changed before passing it through J.c_2.a0 and
 * passes defaults unchanged.
 */
package app.settings;

public final class ParameterizedAction implements K3.e_2 {
    public final int kind;
    /**
     * first, second and third are untyped because their types change with kind; a wrong pairing
     * fails only at the casts in g.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final K3.a_2 action;
    public final Object third;
    public final int changed;
    public final int defaults;

    public ParameterizedAction(String first, String second, String third, boolean flag, K3.a_2 action, int changed, int defaults) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                J.o_2 composer = (J.o_2) obj;
                int changedFlags = J.c_2.a0(this.changed | 1);
                R.a_2 content = (R.a_2) this.third;
                int defaults = this.defaults;
                // Kind 0 keeps the modifier in first, the handler in second and the content in
                // third.
                ComposeWidgets.FocusCard((V.o_2) this.first, (K3.c_2) this.second, this.flag, this.action, content, composer, changedFlags, defaults);
                return x3.B_2.a;
            }
            case 1: {
                J.o_2 composer = (J.o_2) obj;
                int changedFlags = J.c_2.a0(this.changed | 1);
                String str = (String) this.second;
                K3.a_2 action = this.action;
                int defaults = this.defaults;
                // Kind 1 stores the modifier in first, yet passes it fourth, after the two strings
                // and the flag.
                ComposeWidgets.messageCard(str, (String) this.third, this.flag, (V.o_2) this.first, action, composer, changedFlags, defaults);
                return x3.B_2.a;
            }
            default: {
                J.o_2 composer = (J.o_2) obj;
                int changedFlags = J.c_2.a0(this.changed | 1);
                String str = (String) this.first;
                K3.a_2 action = this.action;
                int defaults = this.defaults;
                // Kind 2 passes all three strings in order, then flag and action.
                ComposeWidgets.actionDialog(str, (String) this.second, (String) this.third, this.flag, action, composer, changedFlags, defaults);
                return x3.B_2.a;
            }
        }
    }

    public ParameterizedAction(V.o_2 modifier, K3.c_2 handler, boolean flag, K3.a_2 action, R.a_2 content, int changed, int defaults) {
        this.kind = 0;
        this.first = modifier;
        this.second = handler;
        this.flag = flag;
        this.action = action;
        this.third = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ParameterizedAction(String second, String third, boolean flag, V.o_2 modifier, K3.a_2 action, int changed, int defaults) {
        this.kind = 1;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.first = modifier;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}
