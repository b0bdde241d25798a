package app.guide.ui;

import K3.Function0;

import Z3.StateFlowImpl;

import x3.Unit;

/**
 * kind picks the edit. 0 appends a space, 1 applies T3.o_2.a0 to the query, and anything else
 * clears it.
 */
public final class SearchQueryAction implements Function0 {
    public final int kind;
    public final SearchViewModel state;

    public SearchQueryAction(SearchViewModel viewModel, int kind) {
        this.kind = kind;
        this.state = viewModel;
    }

    @Override
    public final Object invoke() {
        Unit result;
        switch (this.kind) {
            case 0: {
                StateFlowImpl queryState = this.state.queryState;
                String space = " ";
                // String.valueOf turns a null value into "null" before the space is added.
                queryState.m(String.valueOf(queryState.getValue()) + space);
                result = Unit.a;
                return result;
            }
            case 1: {
                StateFlowImpl queryState = this.state.queryState;
                String currentQuery = (String) queryState.getValue();
                String trimmed = T3.o_2.a0(currentQuery);
                // Unlike case 0, this writes through n rather than m.
                queryState.n(null, trimmed);
                result = Unit.a;
                return result;
            }
            default: {
                StateFlowImpl queryState = this.state.queryState;
                String emptyString = "";
                queryState.n(null, emptyString);
                result = Unit.a;
                return result;
            }
        }
    }
}
