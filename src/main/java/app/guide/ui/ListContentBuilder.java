package app.guide.ui;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The key lambda of a lazy list's items(list, key = ...), one class for every list (kind names
 * which: 3 the playlist chips, 6 the home rows, 12 and 14 the dispatcher's lists, 13 the tiles,
 * 18 the library rows, ...): the item at a position gives its key through keyOf.
 */
public final class ListContentBuilder implements Function1<Integer, Object> {
    public final Function1 keyOf;
    public final List items;
    public final int kind;

    public ListContentBuilder(Function1 keyOf, List items, int kind) {
        this.keyOf = keyOf;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public Object invoke(Integer index) {
        return keyOf.invoke(items.get(index));
    }
}
