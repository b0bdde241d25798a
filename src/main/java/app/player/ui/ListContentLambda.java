/*
 * Fills a lazy list in two steps. First it adds a single header item keyed "__all__" that shows
 * FilterChipsContent. Then it adds one item per video through lazyListScope.items, with the item
 * builder, key factory and row content all built over the same list, selected id and select
 * callback. Mode 0 and every other mode take the same steps and differ only in the numbers passed
 * to the helpers and to the header's ComposableLambda.
 */
package app.player.ui;

import app.common.ComposeInsertHelper;
import app.compose.ComposableLambda;
import app.guide.ui.ListContentBuilder;
import app.guide.ui.RecordingItemsList;
import app.lazy.LazyListScope;
import app.login.ItemKeyFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListContentLambda implements Function1 {
    public final Function1 $onSelect;
    public final Long $selectedId;
    public final List $videos;
    public final int mode;

    public ListContentLambda(List list, Long l, Function1 function1, int i) {
        this.mode = i;
        this.$videos = list;
        this.$selectedId = l;
        this.$onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        switch (this.mode) {
            case 0: {
                Long l = this.$selectedId;
                Function1 function1 = this.$onSelect;
                FilterChipsContent filterChipsContent = new FilterChipsContent(l, function1, 0);
                // The header's fixed key "__all__" shares the list with the item keys, so
                // ItemKeyFactory must never produce that same key, because lazy list keys have to
                // be unique.
                ComposeInsertHelper.item(lazyListScope, "__all__", new ComposableLambda(-276889076, filterChipsContent, true));
                ItemKeyLambda itemKeyLambda = new ItemKeyLambda(0);
                List list = this.$videos;
                // The count is read once here, and the builder and key factory get the same list,
                // so item indexes stay within 0 to size minus 1 only while the list is not
                // changed.
                int size = list.size();
                ListContentBuilder listContentBuilder = new ListContentBuilder(itemKeyLambda, list, 9);
                ItemKeyFactory itemKeyFactory = new ItemKeyFactory(17, list);
                // The header and the rows receive the same selected id and callback, so both
                // reflect one selection state.
                RecordingItemsList recordingItemsList = new RecordingItemsList(list, l, function1, 1);
                lazyListScope.items(size, listContentBuilder, itemKeyFactory, new ComposableLambda(-632812321, recordingItemsList, true));
                return Unit.INSTANCE;
            }
            // Reached for any mode other than 0, following the same steps as case 0 with different
            // helper numbers.
            default: {
                Long l = this.$selectedId;
                Function1 function1 = this.$onSelect;
                FilterChipsContent filterChipsContent = new FilterChipsContent(l, function1, 1);
                ComposeInsertHelper.item(lazyListScope, "__all__", new ComposableLambda(-1111094069, filterChipsContent, true));
                ItemKeyLambda itemKeyLambda = new ItemKeyLambda(9);
                List list = this.$videos;
                int size = list.size();
                ListContentBuilder listContentBuilder = new ListContentBuilder(itemKeyLambda, list, 20);
                ItemKeyFactory itemKeyFactory = new ItemKeyFactory(27, list);
                RecordingItemsList recordingItemsList = new RecordingItemsList(list, l, function1, 2);
                lazyListScope.items(size, listContentBuilder, itemKeyFactory, new ComposableLambda(-632812321, recordingItemsList, true));
                return Unit.INSTANCE;
            }
        }
    }
}
