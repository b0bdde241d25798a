/*
 * Suspending three-argument function that pairs a trimmed query string with a result list. invoke
 * creates a new instance with the same mode, stores the query and list in its fields, and runs
 * invokeSuspend directly, so each call works on its own copy of the arguments. Every mode returns
 * a Pair of the trimmed query and the unchanged list. For "  news " and a list L, the result is
 * ("news", L).
 */
package app.guide.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.List;

public final class SearchSuspendFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke just before invokeSuspend reads it. The field is not final because the
     * instance is filled in after construction.
     */
    public String query;
    public List results;
    /**
     * Only chooses between identical branches; invoke builds values above 2 with mode 3.
     */
    public final int mode;

    /**
     * The arity is handed to SuspendLambda, and invoke always passes 3 to match its three
     * arguments.
     */
    public SearchSuspendFunction(int arity, Continuation continuation, int mode) {
        super(arity, continuation);
        this.mode = mode;
    }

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
                // invokeSuspend is called synchronously and its Pair is returned directly, because
                // the body never suspends.
                return suspendFunction.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                var suspendFunction = new SearchSuspendFunction(3, completion, 1);
                suspendFunction.query = query;
                suspendFunction.results = results;
                return suspendFunction.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                var suspendFunction = new SearchSuspendFunction(3, completion, 2);
                suspendFunction.query = query;
                suspendFunction.results = results;
                return suspendFunction.invokeSuspend(Unit.INSTANCE);
            }
        }
        var suspendFunction = new SearchSuspendFunction(3, completion, 3);
        suspendFunction.query = query;
        suspendFunction.results = results;
        return suspendFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch(mode) {
            case 0: {
                // Rethrows a failure carried by the resume value before the fields are read.
                ResultKt.throwOnFailure(result);
                String query = this.query;
                List results = this.results;
                // The list is passed through as given, and only the query text is transformed by
                // trim.
                String trimmed = StringsKt.trim((CharSequence) query).toString();
                return new Pair(trimmed, results);
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                String query = this.query;
                List results = this.results;
                String trimmed = StringsKt.trim((CharSequence) query).toString();
                return new Pair(trimmed, results);
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                String query = this.query;
                List results = this.results;
                String trimmed = StringsKt.trim((CharSequence) query).toString();
                return new Pair(trimmed, results);
            }
            default: {
                ResultKt.throwOnFailure(result);
                String query = this.query;
                List results = this.results;
                String trimmed = StringsKt.trim((CharSequence) query).toString();
                return new Pair(trimmed, results);
            }
        }
    }
}
