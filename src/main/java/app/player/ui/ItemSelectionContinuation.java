/*
 * Runs once as a coroutine body that makes sure some channel is selected. When the
 * selected-channel state is empty, it asks VodPlayerViewModel to select the first channel in the
 * items state. Both State objects are only read, and the selection itself lives in the view model.
 */
package app.player.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import app.model.Channel;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemSelectionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final VodPlayerViewModel selectionHandler;
    public final State selectedState;
    public final State itemsState;

    public ItemSelectionContinuation(VodPlayerViewModel fetcher, State selectedState, State itemsState, Continuation continuation) {
        super(2, continuation);
        this.selectionHandler = fetcher;
        this.selectedState = selectedState;
        this.itemsState = itemsState;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call builds a fresh copy through create and runs it straight away with Unit, so no
        // state carries over from one call to the next.
        return ((ItemSelectionContinuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        State selected = this.selectedState;
        State items = this.itemsState;
        return new ItemSelectionContinuation(selectionHandler, selected, items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        TextStyle defaultStyle = HomeSections2.getDefaultStyle();
        Channel selected = (Channel) selectedState.getValue();
        // With nothing selected yet, fall back to the first available item
        if (selected == null && (list = (List) itemsState.getValue()) != null) {
            Channel item = (Channel) CollectionsKt.firstOrNull(list);
            // firstOrNull gives null for an empty list, so an empty or null items state selects
            // nothing. Once a channel is selected, later runs change nothing.
            if (item != null) {
                selectionHandler.selectChannel(item);
            }
        }
        return Unit.INSTANCE;
    }
}
