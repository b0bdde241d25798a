package app.player.ui;

import app.model.Channel;
import java.util.List;

/**
 * Runs once per launch and picks an item only while selectedState is still null, so an existing
 * selection is never replaced here.
 */
public final class ItemSelectionContinuation extends D3.i_2 implements K3.e_2 {

    public final Fetcher selectionHandler;
    public final J.Y_2 selectedState;
    public final J.Y_2 itemsState;

    public ItemSelectionContinuation(Fetcher fetcher, J.Y_2 selectedState, J.Y_2 itemsState, B3.e_2 continuation) {
        super(2, continuation);
        this.selectionHandler = fetcher;
        this.selectedState = selectedState;
        this.itemsState = itemsState;
    }

    @Override
    public final Object g(Object obj, Object continuation) {
        W3.v_2 coroutineScope = (W3.v_2) obj;
        return ((ItemSelectionContinuation) l((B3.e_2) continuation, coroutineScope)).q(x3.B_2.a);
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        J.Y_2 selected = this.selectedState;
        J.Y_2 items = this.itemsState;
        return new ItemSelectionContinuation(selectionHandler, selected, items, continuation);
    }

    @Override
    public final Object q(Object obj) {
        List list;
        // Kept first so no selection is made before the incoming result is checked.
        ResultChecks.throwIfFailed(obj);
        D0.I defaultStyle = HomeSections2.defaultStyle;
        Channel selected = (Channel) selectedState.getValue();
        // With nothing selected yet, fall back to the first available item
        if (selected == null && (list = (List) itemsState.getValue()) != null) {
            Channel item = (Channel) y3.l_2.M(list);
            // A null result from the list lookup leaves the selection empty.
            if (item != null) {
                selectionHandler.select(item);
            }
        }
        return x3.B_2.a;
    }
}
