/*
 * Calls ScreenHelpers.CodeEntryCard again with the captured title, summary, error message, back,
 * save and delete callbacks, and mode. The composer comes from the caller, and the changed mask is
 * derived from the captured flags rather than from the incoming integer.
 */
package app.playlist.ui;

import J.c_2;
import J.o_2;

import app.player.ui.ScreenHelpers;

import K3.a_2;
import K3.e_2;

import x3.B_2;

public final class EditFormContent implements e_2 {
    public final String title;
    public final a_2 onBack;
    public final a_2 onSave;
    public final String errorMessage;
    public final String mode;
    public final a_2 onDelete;
    public final String summary;
    public final int flags;
    public final int defaultFlags;

    public EditFormContent(String title, String summary, String errorMessage, a_2 onBack, a_2 onSave, String mode, a_2 onDelete, int flags, int defaultFlags) {
        this.title = title;
        this.summary = summary;
        this.errorMessage = errorMessage;
        this.onBack = onBack;
        this.onSave = onSave;
        this.mode = mode;
        this.onDelete = onDelete;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object g(Object $composer, Object p1) {
        o_2 composer = (o_2) $composer;
        ((Integer) p1).intValue();
        // flags | 1 sets the lowest bit before c_2.a0 is applied, e.g. 6 becomes 7.
        int changed = c_2.a0(this.flags | 1);
        String title = this.title;
        String errorMessage = this.errorMessage;
        a_2 onDelete = this.onDelete;
        int defaultFlags = this.defaultFlags;
        // defaultFlags is passed through unchanged as the final argument.
        ScreenHelpers.CodeEntryCard(title, summary, errorMessage, onBack, onSave, mode, onDelete, composer, changed, defaultFlags);
        return B_2.a;
    }
}
