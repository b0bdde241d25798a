/*
 * Coroutine effect that chooses a default series. When no latest channel is set, it selects the
 * first favorite through SeriesViewModel.selectSeries. invoke makes a new instance through create
 * and runs its body once, returning Unit whatever happens. An existing latest value, a null
 * favorites list or an empty one leaves the selection unchanged.
 */
package app.series;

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

public final class LatestEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SeriesViewModel action;
    public final State favoritesState;
    public final State latestState;

    public LatestEffect(SeriesViewModel action, State latestState, State favoritesState, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.latestState = latestState;
        this.favoritesState = favoritesState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((LatestEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LatestEffect(action, latestState, favoritesState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any state is read.
        ResultKt.throwOnFailure(obj);
        TextStyle placeholderStyle = SectionsUi.getPlaceholderStyle();
        Channel channel = (Channel) latestState.getValue();
        // Only a missing latest channel triggers a selection, so a series already chosen is never
        // replaced here.
        if (channel == null) {
            List favoritesList = (List) favoritesState.getValue();
            if (favoritesList != null) {
                // firstOrNull returns null for an empty list, which makes the effect end without
                // selecting anything.
                Channel channel2 = (Channel) CollectionsKt.firstOrNull((List) favoritesList);
                if (channel2 != null) {
                    action.selectSeries(channel2);
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
