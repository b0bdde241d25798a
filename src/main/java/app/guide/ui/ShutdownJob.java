package app.guide.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.login.FocusRequestKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that moves the focus to the FocusRequester. Any throwable from requestFocus is swallowed, so the
 * launched job completes normally.
 */
public final class ShutdownJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ShutdownJob it = (ShutdownJob) create($this$launch, (Continuation) p2);
        Unit value = Unit.INSTANCE;
        it.invokeSuspend(value);
        return value;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        ShutdownJob shutdownJob = new ShutdownJob(repository, continuation);
        shutdownJob.value = value;
        return shutdownJob;
    }

    @Override
    public Object invokeSuspend(Object value) {
        // Rethrows when the resume value is a failure, before the focus is requested.
        ResultKt.throwOnFailure(value);
        CoroutineScope $this$launch = (CoroutineScope) this.value;
        FocusRequester repository = this.repository;
        try {
            FocusRequestKt.requestFocus(repository);
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
