/*
 * Fills the list receiver passed to invoke with items from the items state. Each branch reads the
 * current list and passes its size to X, together with key, type and content builders and a
 * composable wrapper. The two branches differ only in the numbers given to SwitchFunction,
 * ListContentBuilder, ItemIndexChecker and ConfigHolder. Index 0 takes the first set of numbers
 * and any other index takes the second.
 */
package app.playlist.ui;

import J.Y_2;

import app.guide.ui.ListContentBuilder;

import app.player.ui.SwitchFunction;

import app.series.ItemIndexChecker;

import R.a_2;

import x.h_2;

import x3.B_2;

import K3.c_2;

import java.util.List;

public final class CategoryFilter implements c_2 {

    public final PlaylistCreateViewModel viewModel;
    public final Y_2 items;
    public final int index;

    public CategoryFilter(final Y_2 items, final PlaylistCreateViewModel viewModel, final int index) {
        this.index = index;
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object p0) {
        final int index = this.index;
        final h_2 $this$LazyRow = (h_2) p0;
        switch (index) {
            case 0 : {
                // The list is read once, so the size and every builder share the same list object.
                List it = (List) items.getValue();
                SwitchFunction keyOf = new SwitchFunction(20);
                int size = it.size();
                ListContentBuilder itemKey = new ListContentBuilder(keyOf, it, 26);
                ItemIndexChecker itemType = new ItemIndexChecker(2, it);
                ConfigHolder itemContent = new ConfigHolder(it, this.viewModel, 1);
                // Both branches pass the same constant -632812321 and true to the wrapper around
                // the content builder.
                $this$LazyRow.X(size, itemKey, itemType, new a_2(-632812321, itemContent, true));
                return B_2.a;
            }
            default: {
                List it = (List) items.getValue();
                SwitchFunction keyOf = new SwitchFunction(21);
                int size = it.size();
                ListContentBuilder itemKey = new ListContentBuilder(keyOf, it, 25);
                ItemIndexChecker itemType = new ItemIndexChecker(1, it);
                ConfigHolder itemContent = new ConfigHolder(it, this.viewModel, 0);
                $this$LazyRow.X(size, itemKey, itemType, new a_2(-632812321, itemContent, true));
                return B_2.a;
            }
        }
    }
}
