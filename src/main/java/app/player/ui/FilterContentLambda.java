/*
 * Packs three inputs into an x3.n_2 value, with the result depending on kind. k never runs on its
 * own receiver; it copies the arguments into a fresh instance built with arity 4 and the same
 * kind, then calls q on that instance. Kinds 0 and 1 reduce the set argument to a yes or no
 * answer, while the remaining kind passes a string through unchanged.
 */
package app.player.ui;

import java.util.List;
import java.util.Set;

public final class FilterContentLambda extends D3.i_2 implements K3.g_2 {

    public List items;
    public Long id;
    /**
     * Holds a Set for kinds 0 and 1 and a String for the remaining kind, and q casts it to match.
     */
    public Object filter;
    public final int kind;

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        List list = (List) obj;
        switch (kind) {
            case 0: {
                Long l = (Long) obj2;
                Set set = (Set) obj3;
                B3.e_2 continuation = (B3.e_2) obj4;
                FilterContentLambda filterContentLambda = new FilterContentLambda(4, continuation, 0);
                filterContentLambda.items = list;
                filterContentLambda.id = l;
                filterContentLambda.filter = set;
                return filterContentLambda.q(x3.B_2.a);
            }
            case 1: {
                Long l2 = (Long) obj2;
                Set set2 = (Set) obj3;
                B3.e_2 continuation2 = (B3.e_2) obj4;
                FilterContentLambda filterContentLambda2 = new FilterContentLambda(4, continuation2, 1);
                filterContentLambda2.items = list;
                filterContentLambda2.id = l2;
                filterContentLambda2.filter = set2;
                return filterContentLambda2.q(x3.B_2.a);
            }
            // The argument order differs here, with the String second and the Long third. The
            // output still puts the list first, then the string, then the id.
            default: {
                String str = (String) obj2;
                Long l3 = (Long) obj3;
                B3.e_2 continuation3 = (B3.e_2) obj4;
                FilterContentLambda filterContentLambda3 = new FilterContentLambda(4, continuation3, 2);
                filterContentLambda3.items = list;
                filterContentLambda3.filter = str;
                filterContentLambda3.id = l3;
                return filterContentLambda3.q(x3.B_2.a);
            }
        }
    }

    @Override
    public final Object q(Object obj) {
        switch (this.kind) {
            case 0: {
                ScreenHelpers.throwIfFailed(obj);
                List list = this.items;
                Long l = this.id;
                Set set = (Set) this.filter;
                // Matching uses the set's contains, so only the exact text VOD counts. For
                // example, a filter of {VOD} gives true here and false under kind 1, and a null
                // set throws before any result is built.
                return new x3.n_2(list, l, set.contains("VOD"));
            }
            case 1: {
                ScreenHelpers.throwIfFailed(obj);
                List list2 = this.items;
                Long l2 = this.id;
                Set set2 = (Set) this.filter;
                // The test is the same as for kind 0, but against the exact text SERIES.
                return new x3.n_2(list2, l2, set2.contains("SERIES"));
            }
            default: {
                ScreenHelpers.throwIfFailed(obj);
                List list3 = this.items;
                String str = (String) this.filter;
                Long l3 = this.id;
                return new x3.n_2(list3, str, l3);
            }
        }
    }

    public FilterContentLambda(int arity, B3.e_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }
}
