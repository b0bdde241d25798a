/*
 * Receives a LazyListScope and declares one entry per element of items on it, handing each entry's
 * rendering to a ChannelTabContent built from all six stored values. items.size() is read on every
 * invoke, so the entry count follows the list as it stands at that moment.
 */
package app.guide.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function4;
import app.login.ItemKeyFactory;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Fills a lazy row with one tab per entry of items.
public final class ChannelGridLambda implements Function1 {
    public final List items;
    public final long timestamp;
    public final boolean isCompact;
    public final int columns;
    public final Function1 onClick;
    public final Function1 onLongClick;

    public ChannelGridLambda(List items, long j, boolean z, int i, Function1 function1, Function1 function12) {
        this.items = items;
        this.timestamp = j;
        this.isCompact = z;
        this.columns = i;
        this.onClick = function1;
        this.onLongClick = function12;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope LazyRow = (LazyListScope) obj;
        List items = this.items;
        int size = items.size();
        ItemKeyFactory itemKeyFactory = new ItemKeyFactory(7, items);
        Function1 function1 = this.onClick;
        Function1 function12 = this.onLongClick;
        ChannelTabContent channelTabContent = new ChannelTabContent(items, this.timestamp, this.isCompact, this.columns, function1, function12);
        // No key function is passed (the null), so the lazy row tracks entries by position. The
        // ItemKeyFactory sits in the content-type slot of LazyListScope.items, and the per-entry
        // lambda forwards scope, index, composer and changed mask straight to channelTabContent.
        LazyRow.items(size, null, itemKeyFactory, (Function4) new ComposableLambdaImpl(-1091073711, true,
                (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) (scope, index, composer, changed) -> { channelTabContent.invoke(scope, index, composer, changed); return Unit.INSTANCE; }));
        return Unit.INSTANCE;
    }
}
