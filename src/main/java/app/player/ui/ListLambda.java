/*
 * Adds one lazy-list item per track. The item count is the list size, and an item builder, a key
 * factory and a TrackRowContent composable are each built over the same track list. Mode 0 makes
 * the builder from a ComposeLambda and any other mode from a SerializerFactory; the other helpers
 * differ only by the numbers they receive. The select and toggle callbacks reach every row through
 * TrackRowContent.
 */
package app.player.ui;

import app.compose.ComposableLambda;
import app.coroutines.ComposeLambda;
import app.guide.ui.ListContentBuilder;
import app.lazy.LazyListScope;
import app.login.ItemKeyFactory;
import app.series.SerializerFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListLambda implements Function1 {
    public final Function1 $onSelectTrack;
    public final Function1 $onToggle;
    public final List $tracks;
    public final int mode;

    /**
     * Arguments arrive as list, select callback, toggle callback and mode, while mode is stored
     * first.
     */
    public ListLambda(List list, Function1 function1, Function1 function12, int i) {
        this.mode = i;
        this.$tracks = list;
        this.$onSelectTrack = function1;
        this.$onToggle = function12;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        switch (this.mode) {
            case 0: {
                ComposeLambda composeLambda = new ComposeLambda(19);
                List list = this.$tracks;
                int size = list.size();
                ListContentBuilder listContentBuilder = new ListContentBuilder(composeLambda, list, 7);
                ItemKeyFactory itemKeyFactory = new ItemKeyFactory(15, list);
                TrackRowContent trackRowContent = new TrackRowContent(list, this.$onSelectTrack, this.$onToggle, 0);
                // Both branches give the row content the same ComposableLambda key; only the
                // helpers' numbers change.
                lazyListScope.items(size, listContentBuilder, itemKeyFactory, new ComposableLambda(-1091073711, trackRowContent, true));
                return Unit.INSTANCE;
            }
            default: {
                // Any mode other than 0 builds the item builder from a SerializerFactory instead
                // of a ComposeLambda.
                SerializerFactory serializerFactory = new SerializerFactory(1);
                List list = this.$tracks;
                int size = list.size();
                ListContentBuilder listContentBuilder = new ListContentBuilder(serializerFactory, list, 19);
                ItemKeyFactory itemKeyFactory = new ItemKeyFactory(26, list);
                TrackRowContent trackRowContent = new TrackRowContent(list, this.$onSelectTrack, this.$onToggle, 1);
                lazyListScope.items(size, listContentBuilder, itemKeyFactory, new ComposableLambda(-1091073711, trackRowContent, true));
                return Unit.INSTANCE;
            }
        }
    }
}
