/*
 * Requests focus on the held FocusRequester unless the shared MenuMode state is RENAME, in a
 * coroutine body that never suspends. invoke copies the job through create and runs invokeSuspend
 * directly, returning Unit.
 */
package app.login;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReleaseUnlessRenaming extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MutableState modeState;
    public final FocusRequester resource;

    public ReleaseUnlessRenaming(MutableState modeState, FocusRequester resource, Continuation continuation) {
        super(2, continuation);
        this.modeState = modeState;
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleaseUnlessRenaming job = (ReleaseUnlessRenaming) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object result, Continuation completion) {
        ReleaseUnlessRenaming continuation = new ReleaseUnlessRenaming(this.modeState, this.resource, completion);
        continuation.scope = result;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object attempt) {
        ResultKt.throwOnFailure(attempt);

        // The mode is read when the body runs, not when the job is created, so a switch to RENAME
        // made before then suppresses the request.
        MenuMode mode = (MenuMode) this.modeState.getValue();

        if (mode != MenuMode.RENAME) {
            // Exceptions from the focus request are ignored, so the job still returns Unit.
            try {
                FocusRequestKt.requestFocus(resource);
            } catch (Throwable th) {
            }
        }

        return Unit.INSTANCE;
    }
}
