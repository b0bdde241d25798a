/*
 * Suspend lambda that queues metadata enrichment for every channel in a Compose State list. create
 * copies the captured view model and state into a new instance bound to the given continuation.
 * invokeSuspend walks the list, builds each channel's key with seriesKey and enqueues the key with
 * the channel name. The body has no suspension point, so it finishes in a single call.
 */
package app.series;

import app.model.Channel;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadSeriesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State seriesList;
    public final SeriesViewModel2 viewModel;

    /**
     * Arity 2 matches Function2: a coroutine scope and a continuation.
     */
    public LoadSeriesSuspend(SeriesViewModel2 seriesViewModel, State mutableState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
        this.seriesList = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // invoke always builds a fresh copy through create, discards invokeSuspend's result and returns
        // Unit.
        LoadSeriesSuspend s = (LoadSeriesSuspend) this.create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        s.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the captured view model and state carry over to the copy. The scope argument is not
        // kept.
        LoadSeriesSuspend a = new LoadSeriesSuspend(this.viewModel, this.seriesList, continuation);
        return a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown here, before any channel is read.
        ResultKt.throwOnFailure(obj);
        TextStyle font = SeriesCardsKt.getDefaultTextStyle();
        State seriesList = this.seriesList;
        // An empty list returns at once. The state is read twice, so if it changes between the two
        // reads, the loop walks the newer list.
        if (!((List) seriesList.getValue()).isEmpty()) {
            Iterable value = (List) seriesList.getValue();
            SeriesViewModel2 viewModel = this.viewModel;
            for (Channel channel : (Iterable<Channel>) value) {
                // For numericId 42 and a channel with id 7, the key is 42:series:7.
                String key = viewModel.seriesKey(channel);
                String name = channel.getName();
                // Every channel is enqueued with false as the third argument, including duplicates
                // in the list.
                viewModel.metadataEnricher.enqueue(key, name, false);
            }
        }
        return Unit.INSTANCE;
    }
}
