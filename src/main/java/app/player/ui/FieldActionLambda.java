package app.player.ui;

/**
 * The action picks the edit: 0 appends a space, 1 replaces the query with a0 of its current text,
 * and any other value clears it to an empty string.
 */
public final class FieldActionLambda implements K3.a_2 {

    public final int action;
    public final SearchViewModel viewModel;

    public FieldActionLambda(SearchViewModel searchViewModel, int action) {
        this.action = action;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object a() {
        switch (this.action) {
            case 0: {
                Z3.r0 query = this.viewModel.query;
                query.m(query.getValue() + " ");
                return x3.B_2.a;
            }
            case 1: {
                Z3.r0 query = this.viewModel.query;
                query.n(null, T3.o_2.a0((String) query.getValue()));
                return x3.B_2.a;
            }
            default: {
                Z3.r0 query = this.viewModel.query;
                query.getClass();
                query.n(null, "");
                return x3.B_2.a;
            }
        }
    }
}
