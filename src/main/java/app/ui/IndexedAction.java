/*
 * Runs a no-argument action tied to one index. It either passes the item at that index on or calls
 * a fallback, writes the index into one of two state holders, or selects a tile in TilesViewModel.
 */
package app.ui;

import J.Y_2;

import app.channel.TilesViewModel;

import java.util.List;

/** Action bound to one list index; {@code kind} selects what it does with that index. */
public final class IndexedAction implements K3.a_2 {
    public final int kind;
    public final int index;
    public final Object items;
    public final Object state;
    public final Object fallback;

    public IndexedAction(int index, int kind, Object items, Object state, Object fallback) {
        this.kind = kind;
        this.index = index;
        this.items = items;
        this.state = state;
        this.fallback = fallback;
    }

    public IndexedAction(app.channel.TilesViewModel viewModel, int index, Y_2 volume, Y_2 translation) {
        this.kind = 2;
        this.items = viewModel;
        this.index = index;
        this.state = volume;
        this.fallback = translation;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                // The index must be non-negative, because a negative value passes the size check
                // and goes to get. An index at or past the end, such as 3 in a three-item list,
                // runs fallback instead.
                List channels = (List) items;
                if (index < channels.size()) {
                    Object channel = channels.get(index);
                    ((K3.c_2) state).invoke(channel);
                } else {
                    ((K3.a_2) fallback).a();
                }
                return x3.B_2.a;
            case 1:
                // items holds the list inside a Y_2. When y3.l_2.N returns null for this index,
                // the index goes into state; otherwise it goes into fallback.
                if (y3.l_2.N(index, (List) ((Y_2) items).getValue()) == null) {
                    ((Y_2) state).setValue(Integer.valueOf(index));
                } else {
                    ((Y_2) fallback).setValue(Integer.valueOf(index));
                }
                return x3.B_2.a;
            // Every kind other than 0 and 1 lands here and casts items to TilesViewModel. The
            // volume state is cleared first and translation is set last.
            default:
                ((Y_2) state).setValue(null);
                TilesViewModel viewModel = (TilesViewModel) items;
                viewModel.selectedIndex.n(null, Integer.valueOf(index));
                viewModel.updateVolumes();
                ((Y_2) fallback).setValue(Integer.valueOf(index));
                return x3.B_2.a;
        }
    }
}
