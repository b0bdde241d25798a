/*
 * Edits the view model's query text according to kind: kind 0 appends a space, kind 1 removes the
 * last character, and any other kind clears the query.
 */
package app.guide.ui;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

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
                MutableStateFlow queryState = this.state.queryState;
                String space = " ";
                // Appends a single space to the current text, so "ab" becomes "ab ".
                queryState.setValue(String.valueOf(queryState.getValue()) + space);
                result = Unit.INSTANCE;
                return result;
            }
            case 1: {
                MutableStateFlow queryState = this.state.queryState;
                String currentQuery = (String) queryState.getValue();
                // dropLast on an empty string returns an empty string, so backspace on "" leaves
                // "" rather than throwing. "abc" becomes "ab".
                String trimmed = kotlin.text.StringsKt.dropLast(currentQuery, 1);
                queryState.setValue(trimmed);
                result = Unit.INSTANCE;
                return result;
            }
            default: {
                MutableStateFlow queryState = this.state.queryState;
                String emptyString = "";
                queryState.setValue(emptyString);
                result = Unit.INSTANCE;
                return result;
            }
        }
    }
}
