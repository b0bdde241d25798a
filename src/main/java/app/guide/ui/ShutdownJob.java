package app.guide.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.player.ui.ScreenHelpers;
import concurrency.CoroutineScope;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import suspension.SuspendLambda;

/**
 * Coroutine body that releases the FocusRequester. Any throwable from release is swallowed, so the
 * launched job completes normally.
 */
public final class ShutdownJob extends SuspendLambda implements Function2 {
    public Object value;
    public final FocusRequester repository;

    public ShutdownJob(FocusRequester repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CoroutineScope $this$launch = (CoroutineScope) p1;
        // Each invoke runs a fresh instance from create, so the value field is never shared
        // between launches.
        ShutdownJob it = (ShutdownJob) create((Continuation) p2, $this$launch);
        Unit value = Unit.INSTANCE;
        it.invokeSuspend(value);
        return value;
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        ShutdownJob shutdownJob = new ShutdownJob(repository, continuation);
        shutdownJob.value = value;
        return shutdownJob;
    }

    @Override
    public Object invokeSuspend(Object value) {
        // Rethrows when the resume value is a failure, before release is attempted.
        ScreenHelpers.throwIfFailed(value);
        CoroutineScope $this$launch = (CoroutineScope) this.value;
        FocusRequester repository = this.repository;
        try {
            repository.release();
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
