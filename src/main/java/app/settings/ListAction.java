/*
 * Draws one of two settings widgets from stored arguments when g is called with a composer as its
 * first argument; the second argument is ignored. The first constructor sets kind 0, which draws
 * ComposeWidgets.selectionList from an item list, and the second sets kind 1, which draws
 * ComposeWidgets.pinKeypad from text.
 */
package app.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ListAction implements K3.e_2 {
    public final int kind;
    public final String title;
    public final Serializable payload;
    public final Object extra;
    public final K3.c_2 callback;
    public final K3.a_2 action;
    /**
     * Shared by both kinds: the selection index for kind 0, the changed flags for kind 1.
     */
    public final int indexOrChanged;
    /**
     * The changed flags for kind 0, the defaults for kind 1.
     */
    public final int changedOrDefaults;

    public ListAction(String title, ArrayList items, int index, List extra, K3.c_2 callback, K3.a_2 action, int changed) {
        this.kind = 0;
        this.title = title;
        this.payload = items;
        this.indexOrChanged = index;
        this.extra = extra;
        this.callback = callback;
        this.action = action;
        this.changedOrDefaults = changed;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int kind = this.kind;
        J.o_2 composer = (J.o_2) obj;
        switch (kind) {
            case 0: {
                // The changed flags get their lowest bit set before J.c_2.a0; e.g. 6 becomes 7,
                // and 7 stays 7.
                int changedFlags = J.c_2.a0(this.changedOrDefaults | 1);
                ArrayList arrayList = (ArrayList) this.payload;
                K3.c_2 callback = this.callback;
                K3.a_2 action = this.action;
                ComposeWidgets.selectionList(this.title, arrayList, this.indexOrChanged, (List) this.extra, callback, action, composer, changedFlags);
                return x3.B_2.a;
            }
            default: {
                // Kind 1 reads its changed flags from indexOrChanged, not from changedOrDefaults.
                int changedFlags = J.c_2.a0(this.indexOrChanged | 1);
                K3.c_2 callback = this.callback;
                K3.a_2 action = this.action;
                int defaults = this.changedOrDefaults;
                ComposeWidgets.pinKeypad(this.title, (String) this.payload, (String) this.extra, callback, action, composer, changedFlags, defaults);
                return x3.B_2.a;
            }
        }
    }

    public ListAction(String title, String text, String extra, K3.c_2 callback, K3.a_2 action, int changed, int defaults) {
        this.kind = 1;
        this.title = title;
        this.payload = text;
        this.extra = extra;
        this.callback = callback;
        this.action = action;
        this.indexOrChanged = changed;
        this.changedOrDefaults = defaults;
    }
}
