/*
 * Adapts one of three index-based actions to a no-argument callback. The kind field chooses how
 * target is cast, and index is handed to it when invoke runs.
 */
package app.guide.ui;

import app.channel.TilesViewModel;
import app.settings.PickerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ActionRunner implements Function0<Unit> {
    public final int kind;
    public final Object target;
    public final int index;

    public ActionRunner(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            // Kind 0 expects target to be a one-argument function and calls it with the boxed
            // index. PagedItemRenderer builds this kind for each row's retry action.
            case 0:
                ((Function1) target).invoke(Integer.valueOf(index));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 writes index into the view model's selected-index flow before
                // updateVolumes is called.
                TilesViewModel viewModel = (TilesViewModel) target;
                Integer selected = Integer.valueOf(index);
                MutableStateFlow mutableStateFlow = viewModel.getSelectedIndex();
                mutableStateFlow.setValue(selected);
                viewModel.updateVolumes();
                return Unit.INSTANCE;
            // Every other kind casts target to PickerState and passes index to its onPick
            // callback.
            default:
                ((PickerState) target).getOnPick().invoke(Integer.valueOf(index));
                return Unit.INSTANCE;
        }
    }
}
