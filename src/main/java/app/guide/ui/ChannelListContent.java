/*
 * Describes the channel rows of a lazy list, with one item per entry in the channel list. Each
 * item is drawn by a ChannelRowContent2, which receives the list, the selected index, the count
 * and the favourites set.
 */
package app.guide.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.login.ItemKeyFactory;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ChannelListContent implements Function1<LazyListScope, Unit> {
    public final List channels;
    public final int selectedIndex;
    public final int count;
    public final Set favorites;

    public ChannelListContent(List channels, int selectedIndex, int count, Set favorites) {
        this.channels = channels;
        this.selectedIndex = selectedIndex;
        this.count = count;
        this.favorites = favorites;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(LazyListScope lazyListScope) {
        final List list = this.channels;
        // This is passed in the content-type slot of items, and the key slot is left null, so
        // items are identified by position.
        final ItemKeyFactory itemKeyFactory = new ItemKeyFactory(6, list);
        final int selectedIndex = this.selectedIndex;
        final int count = this.count;
        final Set set = this.favorites;

        final ChannelRowContent2 row = new ChannelRowContent2(list, selectedIndex, count, set);
        // The item count is the list size; the count field is only forwarded to the row. For each
        // item, the row receives the item scope and the index.
        lazyListScope.items(list.size(), null, itemKeyFactory, (Function4) new ComposableLambdaImpl(-1091073711, true,
                (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) (scope, index, composer, changed) -> { row.invoke(scope, index, composer, changed); return Unit.INSTANCE; }));

        return Unit.INSTANCE;
    }
}
