/*
 * Serves two unrelated callbacks chosen by kind, with host and value typed by that choice: a List
 * and a Long for kind 0, and a TilesViewModel and a MutableState otherwise. The constructor takes
 * index first and kind second.
 */
package app.guide.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import app.channel.TilesViewModel;
import app.lists.ItemsLambda;
import app.login.ItemKeyFactory;
import app.model.Channel;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// kind 0 fills the channel list (an "All" row plus one row per entry); otherwise the chosen channel is assigned to a tile.
public final class PageContentLambda implements Function1 {
    public final int kind;
    public final Object host;
    public final int index;
    public final Object value;

    public PageContentLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.host = obj;
        this.index = i;
        this.value = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LazyListScope LazyColumn = (LazyListScope) obj;
                int i = this.index;
                // The same index and Long feed both the leading AllChannelsItem and each
                // ChannelRowContent.
                Long l = (Long) this.value;
                AllChannelsItem allChannelsItem = new AllChannelsItem(i, l);
                R.a_2 composableLambdaImpl = new R.a_2(1088103830, allChannelsItem, true);
                m0.a_2.q(LazyColumn, "__all__", composableLambdaImpl);
                B3.c_2 composeLambda = new B3.c_2(14);
                List list = (List) this.host;
                int size = list.size();
                ItemsLambda itemsLambda = new ItemsLambda(composeLambda, list, 29);
                ItemKeyFactory itemKeyFactory = new ItemKeyFactory(4, list);
                ChannelRowContent channelRowContent = new ChannelRowContent(list, i, l);
                // Rows are counted from the list's size at this call. itemsLambda fills the key
                // slot and ItemKeyFactory fills the content-type slot of LazyListScope.items.
                LazyColumn.items(size, itemsLambda, itemKeyFactory, new R.a_2(-1091073711, channelRowContent, true));
                return Unit.INSTANCE;
            default:
                // The MutableState is cleared to null before the channel is assigned to the tile
                // at index.
                Channel it = (Channel) obj;
                ((MutableState) this.value).setValue(null);
                ((TilesViewModel) this.host).assignChannel(this.index, it);
                return Unit.INSTANCE;
        }
    }
}
