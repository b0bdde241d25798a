package app.player.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The action picks the edit: 0 appends a space, 1 replaces the query with its current text less
 * the last character, and any other value clears it to an empty string.
 */
public final class FieldActionLambda implements Function0 {

    public final int action;
    public final SearchViewModel viewModel;

    public FieldActionLambda(SearchViewModel searchViewModel, int action) {
        this.action = action;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                MutableStateFlow query = this.viewModel.query;
                query.setValue(query.getValue() + " ");
                return Unit.INSTANCE;
            }
            case 1: {
                MutableStateFlow query = this.viewModel.query;
                query.setValue(StringsKt.dropLast((String) query.getValue(), 1));
                return Unit.INSTANCE;
            }
            default: {
                MutableStateFlow query = this.viewModel.query;
                query.getClass();
                query.setValue("");
                return Unit.INSTANCE;
            }
        }
    }
}
