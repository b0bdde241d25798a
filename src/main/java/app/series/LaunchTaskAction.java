/*
 * Action with two variants, chosen by which constructor runs: the episode-first constructor sets
 * kind 0 and the view-model-first one sets kind 1. Both variants wrap the callback in a
 * StringCallback and launch a ListLoader in the view model's scope. Kind 0 passes a false flag and
 * launches only for a non-null episode. Kind 1 passes true and always launches. invoke never waits
 * for the load.
 */
package app.series;

import androidx.lifecycle.ViewModelKt;
import app.model.Episode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchTaskAction implements Function0 {

    public final SeriesViewModel2 viewModel;
    public final Function1 callback;
    public final Episode seriesItem;
    /**
     * kind depends only on argument order, because the two constructors take the same types in
     * swapped positions. Swapping the first two arguments at a call site switches the variant.
     */
    public final int kind;

    public LaunchTaskAction(Episode seriesItem, SeriesViewModel2 viewModel, Function1 callback) {
        this.kind = 0;
        this.seriesItem = seriesItem;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    public LaunchTaskAction(SeriesViewModel2 viewModel, Episode seriesItem, Function1 callback) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.seriesItem = seriesItem;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // If the episode is null, function1 stays null, nothing is launched, and invoke
                // just returns Unit.
                Function1 function1 = null;
                Episode seriesItem = this.seriesItem;
                if (seriesItem != null) {
                    function1 = new StringCallback(0, this.callback);
                    SeriesViewModel2 viewModel = this.viewModel;

                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new ListLoader(false,
                                    viewModel,
                                    seriesItem,
                                    function1,
                                    null));
                }
                return obj;
            }
            default: {
                // Kind 1 builds its wrapper with selector 1 and launches even when the episode is
                // null.
                StringCallback callbackWrap = new StringCallback(1, this.callback);
                SeriesViewModel2 viewModel = this.viewModel;
                Episode seriesItem = this.seriesItem;

                // Apart from the wrapper selector, the true first argument is the only difference
                // from the kind 0 launch.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListLoader(true, viewModel, seriesItem, callbackWrap, null));
                return obj;
            }
        }
    }
}
