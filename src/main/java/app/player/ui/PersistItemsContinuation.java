/*
 * Runs as a one-shot coroutine body over the current value of itemsState. SearchViewModel both
 * builds each channel's key and provides the object that receives it. Each invoke starts a run by
 * building a copy through create and calling invokeSuspend with Unit.
 */
package app.player.ui;

import androidx.compose.runtime.State;
import app.model.Channel;
import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * For each item in itemsState, hands the item's name and the key from buildVodKey to the enricher,
 * searchViewModel.metadata (MovieMetadataEnricher.enqueue). An empty list writes nothing.
 */
public final class PersistItemsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SearchViewModel handler;
    public final State itemsState;

    public PersistItemsContinuation(SearchViewModel handler, State itemsState, Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.itemsState = itemsState;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((PersistItemsContinuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PersistItemsContinuation(this.handler, this.itemsState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List ch = SearchKeyboardComponentsKt.getKeyboardChars();
        // itemsState must hold a list and not null, because the value is cast and isEmpty is
        // called on it directly.
        if (!((List) this.itemsState.getValue()).isEmpty()) {
            Iterable res = (List) this.itemsState.getValue();
            SearchViewModel searchViewModel = this.handler;
            Iterator it = res.iterator();
            while (it.hasNext()) {
                Channel item = (Channel) it.next();
                String vodKey = searchViewModel.buildVodKey(item);
                // Channels for which buildVodKey returns null are skipped, so a list made up only
                // of keyless channels passes nothing on.
                if (vodKey != null) {
                    String name = item.getName();
                    // List order is kept, with one call per keyed channel. A channel listed twice
                    // is passed twice.
                    searchViewModel.metadata.enqueue(vodKey, name, false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
