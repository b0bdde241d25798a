/*
 * Coroutine body that requests focus on the FocusRequester it holds and ignores any exception from
 * the request. Nothing in it suspends, so invoke builds a fresh copy through create, runs it to
 * completion at once and returns Unit.
 */
package app.login;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReleasePlayerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public final FocusRequester resource;

    public ReleasePlayerJob(FocusRequester resource, Continuation continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleasePlayerJob job = (ReleasePlayerJob) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object result, Continuation completion) {
        ReleasePlayerJob continuation = new ReleasePlayerJob(this.resource, completion);
        continuation.scope = result;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object attempt) {
        // An incoming failure result is rethrown before focus is touched.
        ResultKt.throwOnFailure(attempt);
        // Any Throwable from requestFocus is swallowed, so the job completes normally even when
        // focus cannot move.
        try {
            FocusRequestKt.requestFocus(resource);
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
