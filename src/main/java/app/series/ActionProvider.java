package app.series;

import functions.Function0;

import flow.MutableStateFlow;

import text.StringUtils;

import core.Unit;

/**
 * Edits the search query according to index; case 0 appends a single space.
 */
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
                mutableStateFlow.setValue(str + " ");
                return Unit.INSTANCE;
            case 1:
                MutableStateFlow mutableStateFlow2 = viewModel.queryState;
                mutableStateFlow2.compareAndSet(null, StringUtils.dropLastChar((String) mutableStateFlow2.getValue()));
                return Unit.INSTANCE;
            default:
                this.viewModel.queryState.compareAndSet(null, "");
                return Unit.INSTANCE;
        }
    }
}
