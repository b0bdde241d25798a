package app.login;

import androidx.compose.ui.focus.FocusRequester;
import app.player.ui.ScreenHelpers;
import continuations.Continuation;
import core.Unit;
import functions.Function2;
import suspending.SuspendLambda;

/**
 * Requests focus on the requester once invoked.
 */
public final class ReleasePlayerJob extends SuspendLambda implements Function2 {
    public Object scope;

    public final FocusRequester resource;

    public ReleasePlayerJob(FocusRequester resource, Continuation continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs synchronously on a fresh copy and always returns Unit.
        ReleasePlayerJob job = (ReleasePlayerJob) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object result) {
        ReleasePlayerJob continuation = new ReleasePlayerJob(this.resource, completion);
        continuation.scope = result;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object attempt) {
        ScreenHelpers.throwOnFailure(attempt);
        try {
            resource.requestFocus();
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
