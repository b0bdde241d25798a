/*
 * Calls FormChips.ActionChip again with the captured title, visible and enabled flags, click
 * callback and mode, using the composer passed in. The changed mask comes from flags with bit 0
 * forced on, put through c_2.a0.
 */
package app.playlist.ui;

import J.c_2;
import J.o_2;

import app.common.FormChips;

import K3.a_2;
import K3.e_2;

import x3.B_2;

public final class FormContentLambda implements e_2 {
    public final String title;
    public final int mode;
    public final a_2 onClick;
    public final boolean visible;
    public final boolean enabled;
    public final int flags;

    public FormContentLambda(String title, boolean visible, boolean enabled, a_2 onClick,
                             int flags, int mode) {
        this.title = title;
        this.visible = visible;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object g(Object composer, Object p1) {
        o_2 composer2 = (o_2) composer;
        ((Integer) p1).intValue();
        int changed = c_2.a0(flags | 1);
        String title = this.title;
        a_2 onClick = this.onClick;
        int mode = this.mode;
        // mode goes last, after the composer and the changed mask.
        FormChips.ActionChip(title, this.visible, this.enabled, onClick, composer2, changed, mode);
        return B_2.a;
    }
}
