/*
 * Callback that passes the view model's current suggestion list and a stored index to the
 * PlaylistState's setItems, then always runs the completion callback.
 */
package app.guide.ui;

import kotlin.jvm.functions.Function0;


import kotlin.Unit;

import java.util.List;

public final class RemoveItemAction implements Function0 {
    public final Function0 onDone;
    public final SearchViewModel viewModel;
    public final int index;

    public RemoveItemAction(SearchViewModel viewModel, int index, Function0 onComplete) {
        this.viewModel = viewModel;
        this.index = index;
        this.onDone = onComplete;
    }

    @Override
    public final Object invoke() {
        List suggestions = (List)this.viewModel.suggestionsFlow.getValue();
        int position = this.index;
        // Out-of-range indices, such as -1 or an index equal to the list size, skip setItems but
        // still reach onDone.
        if(position >= 0 && position < suggestions.size()) {
            this.viewModel.logger.setItems(position, suggestions);
        }

        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
