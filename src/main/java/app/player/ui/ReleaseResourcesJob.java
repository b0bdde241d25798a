/*
 * Coroutine body that requests focus on the FocusRequester it was built with. create makes a new
 * instance for each run and stores the scope argument in value, and invoke runs that instance at
 * once with Unit.
 */
package app.player.ui;

import androidx.compose.ui.focus.FocusRequester;

import concurrent.CoroutineScope;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import lang.Unit;

public final class ReleaseResourcesJob extends SuspendLambda implements Function2 {
    public final FocusRequester resource;
    public Object value;

    public ReleaseResourcesJob(FocusRequester resource, Continuation continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ReleaseResourcesJob job = (ReleaseResourcesJob) this.create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        ReleaseResourcesJob job = new ReleaseResourcesJob(this.resource, continuation);
        job.value = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ScreenHelpers.throwIfFailed(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        FocusRequester resource = this.resource;
        // Any Throwable from requestFocus is caught and dropped, so the job ends with Unit even
        // when the request fails.
        try {
            resource.requestFocus();
        } catch (Throwable ignored) {
        }

        return Unit.INSTANCE;
    }
}
