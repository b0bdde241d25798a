package app.player.ui;

import app.model.Channel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * For each item in itemsState, hands the item's name and the key from buildVodKey to z along with
 * searchViewModel.metadata. An empty list writes nothing.
 */
public final class PersistItemsContinuation extends D3.i_2 implements K3.e_2 {

    public final SearchViewModel handler;
    public final J.Y_2 itemsState;

    public PersistItemsContinuation(SearchViewModel handler, J.Y_2 itemsState, B3.e_2 continuation) {
        super(2, continuation);
        this.handler = handler;
        this.itemsState = itemsState;
    }

    @Override
    public final Object g(Object obj, Object continuation) {
        W3.v_2 coroutineScope = (W3.v_2) obj;
        return ((PersistItemsContinuation) l((B3.e_2) continuation, coroutineScope)).q(x3.B_2.a);
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        return new PersistItemsContinuation(this.handler, this.itemsState, continuation);
    }

    @Override
    public final Object q(Object obj) {
        // Kept first so nothing is written before the incoming result is checked.
        ResultChecks.throwIfFailed(obj);
        ArrayList ch = SearchKeyboardComponents.keyboardChars;
        if (!((List) this.itemsState.getValue()).isEmpty()) {
            Iterable res = (List) this.itemsState.getValue();
            SearchViewModel searchViewModel = this.handler;
            Iterator it = res.iterator();
            while (it.hasNext()) {
                Channel item = (Channel) it.next();
                String vodKey = searchViewModel.buildVodKey(item);
                // Items for which buildVodKey returns null are skipped.
                if (vodKey != null) {
                    String name = item.name;
                    e1.t_2.z(searchViewModel.metadata, vodKey, name);
                }
            }
        }
        return x3.B_2.a;
    }
}
