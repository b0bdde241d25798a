/*
 * When a selection exists, clears errorState through m(null) and calls n(null, t_2.d) on
 * savedState; when nothing is selected, runs next instead. Both index branches run the same code,
 * and each call returns B_2.a.
 */
package app.playlist.ui;

import J.Y_2;

import Z3.r0;

import K3.a_2;

import x3.B_2;

import y3.t_2;

public final class ConfirmActionLambda implements a_2 {

    public final PlaylistCreateViewModel viewModel;
    public final a_2 next;
    public final Y_2 selected;
    public final int index;

    public ConfirmActionLambda(PlaylistCreateViewModel viewModel, a_2 next, Y_2 selected, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.next = next;
        this.selected = selected;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                // A non-null selection takes the reset path, and null falls through to next.
                if (selected.getValue() != null) {
                    viewModel.errorState.m(null);
                    r0 saved = viewModel.savedState;
                    t_2 empty = t_2.d;
                    saved.n(null, empty);
                } else {
                    this.next.a();
                }
                break;
            default:
                if (selected.getValue() != null) {
                    viewModel.errorState.m(null);
                    r0 saved = viewModel.savedState;
                    t_2 empty = t_2.d;
                    saved.n(null, empty);
                } else {
                    this.next.a();
                }
                break;

        }
        return B_2.a;
    }
}
