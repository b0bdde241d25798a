package app.guide.ui;

import B3.Continuation;

import D3.SuspendLambda;

import K3.Function3;

import app.player.ui.ScreenHelpers;

import x3.Pair;
import x3.Unit;

import java.util.List;

/**
 * Combine step for the search flows. It pairs the transformed query with the list passed in. All
 * four modes do the same work.
 */
public final class SearchSuspendFunction extends SuspendLambda implements Function3 {
    public String query;
    public List results;
    public final int mode;

    public SearchSuspendFunction(int arity, Continuation continuation, int mode) {
        super(arity, continuation);
        this.mode = mode;
    }

    /**
     * Each call builds a fresh instance from the arguments, so the fields of this instance stay
     * unchanged.
     */
    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        var mode = this.mode;
        String query = (String)param1;
        List results = (List)param2;
        Continuation completion = (Continuation)param3;
        switch(mode) {
            case 0: {
                var suspendFunction = new SearchSuspendFunction(3, completion, 0);
                suspendFunction.query = query;
                suspendFunction.results = results;
                // The body runs directly with Unit, so the pair is returned without suspending.
                return suspendFunction.invokeSuspend(Unit.a);
            }
            case 1: {
                var suspendFunction = new SearchSuspendFunction(3, completion, 1);
                suspendFunction.query = query;
                suspendFunction.results = results;
                return suspendFunction.invokeSuspend(Unit.a);
            }
            case 2: {
                var suspendFunction = new SearchSuspendFunction(3, completion, 2);
                suspendFunction.query = query;
                suspendFunction.results = results;
                return suspendFunction.invokeSuspend(Unit.a);
            }
        }
        var suspendFunction = new SearchSuspendFunction(3, completion, 3);
        suspendFunction.query = query;
        suspendFunction.results = results;
        return suspendFunction.invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch(mode) {
            case 0: {
                ScreenHelpers.throwIfFailed(result);
                String query = this.query;
                List results = this.results;
                // The list is passed through as given, and only the query text is transformed by
                // C0.
                String trimmed = T3.o_2.C0(query).toString();
                return new Pair(trimmed, results);
            }
            case 1: {
                ScreenHelpers.throwIfFailed(result);
                String query = this.query;
                List results = this.results;
                String trimmed = T3.o_2.C0(query).toString();
                return new Pair(trimmed, results);
            }
            case 2: {
                ScreenHelpers.throwIfFailed(result);
                String query = this.query;
                List results = this.results;
                String trimmed = T3.o_2.C0(query).toString();
                return new Pair(trimmed, results);
            }
            default: {
                ScreenHelpers.throwIfFailed(result);
                String query = this.query;
                List results = this.results;
                String trimmed = T3.o_2.C0(query).toString();
                return new Pair(trimmed, results);
            }
        }
    }
}
