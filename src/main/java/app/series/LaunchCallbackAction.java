/*
 * When invoked, this action launches a ListLoader coroutine in the view model's scope for the
 * stored episode, handing it the caller's callback wrapped in MiscCallbacks. invoke returns Unit
 * at once. The load runs on its own and is cancelled if the view model is cleared first.
 */
package app.series;

import androidx.lifecycle.ViewModelKt;
import app.model.Episode;
import app.ui.MiscCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchCallbackAction implements Function0 {
    public final SeriesViewModel2 viewModel;
    public final Episode seriesItem;
    public final Function1 callback;

    public LaunchCallbackAction(SeriesViewModel2 seriesViewModel, Episode episode, Function1 callback) {
        this.viewModel = seriesViewModel;
        this.seriesItem = episode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        // MiscCallbacks is built with selector 2 around the callback. ListLoader receives this
        // wrapper, not the raw callback.
        MiscCallbacks observer = new MiscCallbacks(2, this.callback);

        Episode seriesItem = this.seriesItem;
        SeriesViewModel2 seriesViewModel2 = this.viewModel;

        // The false flag matches LaunchTaskAction kind 0, but this path has no null check, so a
        // null episode reaches ListLoader as it is.
        BuildersKt.launch(ViewModelKt.getViewModelScope(seriesViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListLoader(false, seriesViewModel2, seriesItem, observer, null));
        return Unit.INSTANCE;
    }
}
