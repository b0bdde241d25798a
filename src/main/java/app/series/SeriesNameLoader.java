/*
 * Suspend lambda that walks a fixed list of channels. For each channel whose buildSeriesKey result
 * is non-null, it enqueues that key with the channel name on the view model's metadata store.
 * invokeSuspend has no suspension point, so it goes through the whole list in one call and returns
 * Unit.
 */
package app.series;

import app.model.Channel;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SeriesNameLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SeriesViewModel viewModel;
    public final List items;

    public SeriesNameLoader(SeriesViewModel seriesViewModel, List list, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // create receives the scope but carries over only the view model and the list.
        SeriesNameLoader g = (SeriesNameLoader) this.create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        g.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeriesNameLoader g = new SeriesNameLoader(this.viewModel, this.items, continuation);
        return g;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before the list is touched.
        ResultKt.throwOnFailure(obj);
        SeriesViewModel viewModel = this.viewModel;
        // Each element is cast to Channel. A non-Channel entry throws ClassCastException partway
        // through, after the earlier entries have already been queued.
        for (Channel channel : (List<Channel>) this.items) {
            String key = viewModel.buildSeriesKey(channel);

            // Channels with a null key are skipped, whereas LoadSeriesSuspend enqueues every key
            // it builds.
            if (key != null) {
                String seriesName = channel.getName();

                viewModel.getMetadataStore().enqueue(key, seriesName, false);
            }
        }
        return Unit.INSTANCE;
    }
}
