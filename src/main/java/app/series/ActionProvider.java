/*
 * Keyboard-key callbacks that edit SearchViewModel.queryState, chosen by index: 0 appends a space,
 * 1 deletes the last character, and any other index clears the query. Each call returns Unit.
 */
package app.series;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class ActionProvider implements Function0 {
    public final int index;
    public final SearchViewModel viewModel;

    public ActionProvider(SearchViewModel searchViewModel, int i) {
        this.index = i;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                MutableStateFlow mutableStateFlow = viewModel.queryState;
                String str = (String) mutableStateFlow.getValue();
                // The value is read and then written as two separate steps, so the new text is
                // always based on the value read just before.
                mutableStateFlow.setValue(str + " ");
                return Unit.INSTANCE;
            case 1:
                MutableStateFlow mutableStateFlow2 = viewModel.queryState;
                // dropLast on an empty string returns "", so deleting from an empty query leaves
                // it empty; for example "abc" becomes "ab".
                mutableStateFlow2.setValue(StringsKt.dropLast((String) mutableStateFlow2.getValue(), 1));
                return Unit.INSTANCE;
            default:
                this.viewModel.queryState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
