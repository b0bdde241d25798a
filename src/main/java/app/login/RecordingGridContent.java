/*
 * Adds one item per element of $recordings to the LazyListScope it is invoked with. classId 0
 * passes an ItemBlock as the second argument of items and casts $context to Context. Any other
 * classId passes null there and casts $context to String. Both paths build the items from
 * PagerMath and PagerConfig over the same list, enabled flag and column count.
 */
package app.login;

import android.content.Context;

import B3.c_2;
import K3.Function1;
import R.a_2;
import A1.ItemBlock;
import x.LazyListScope;
import x3.Unit;

import java.util.List;

public final class RecordingGridContent implements Function1 {
    public final Object $context;
    public final boolean $enabled;
    public final int $gridColumns;
    public final List $recordings;
    public final int classId;

    public RecordingGridContent(List list, boolean z, int i, Object obj, int i2) {
        this.$recordings = list;
        this.$enabled = z;
        this.$gridColumns = i;
        this.$context = obj;
        this.classId = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = this.$recordings;
        boolean z = this.$enabled;
        int i = this.$gridColumns;
        Object obj2 = this.$context;
        LazyListScope lazyListScope = (LazyListScope) obj;
        switch (this.classId) {
            case 0:
                // PagerMath takes 0 here and 5 in the default case, and PagerConfig takes 0 and 1,
                // matching the two cast types of $context.
                lazyListScope.items(list.size(), new ItemBlock(new c_2(6), list, 22), new PagerMath(0, list), new a_2(-1091073711, new PagerConfig(list, z, i, (Context) obj2, 0), true));
                break;
            default:
                lazyListScope.items(list.size(), null, new PagerMath(5, list), new a_2(-1091073711, new PagerConfig(list, z, i, (String) obj2, 1), true));
                break;
        }
        return Unit.INSTANCE;
    }
}
