/*
 * Fills a lazy list scope with rows of at most 15 items each, cut from the stored list.
 */
package app.player.ui;

import java.util.List;
import B3.ComposeLambda;
import app.guide.ui.ListContentBuilder;
import Z2.ItemKeyFactory;
import K3.Function1;
import R.ComposableLambda;
import x.LazyListScope;
import x3.Unit;
import y3.CollectionUtils2;

public final class LazyItemsContent implements Function1 {
    public final int kind;
    public final List items;

    public LazyItemsContent(int kind, List list) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        int i = this.kind;
        LazyListScope lazySeries = (LazyListScope) scopeArg;
        // Kind 0 and every other kind build the same row layout; they differ only in the numbers
        // passed to ComposeLambda, ListContentBuilder, ItemKeyFactory and ListLoader.
        switch (i) {
            case 0:
                List row = this.items;
                // Rows of 15 mean 40 items give 3 rows of 15, 15 and 10, so items is told 3; an
                // empty list gives 0 rows.
                List chunked = CollectionUtils2.chunked(row, 15);
                lazySeries.items(chunked.size(), new ListContentBuilder(new ComposeLambda(18), chunked, 4), new ItemKeyFactory(12, chunked), new ComposableLambda(-1091073711, new ListLoader(0, chunked), true));
                return Unit.INSTANCE;
            default:
                List row2 = this.items;
                List chunked2 = CollectionUtils2.chunked(row2, 15);
                lazySeries.items(chunked2.size(), new ListContentBuilder(new ComposeLambda(25), chunked2, 16), new ItemKeyFactory(23, chunked2), new ComposableLambda(-1091073711, new ListLoader(2, chunked2), true));
                return Unit.INSTANCE;
        }
    }
}
