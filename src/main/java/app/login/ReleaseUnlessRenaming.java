package app.login;

import androidx.compose.ui.focus.FocusRequester;
import app.player.ui.ScreenHelpers;
import continuations.Continuation;
import core.Unit;
import functions.Function2;
import runtime.MutableState2;
import suspending.SuspendLambda;

/**
 * Requests focus on the requester unless the menu is in rename mode.
 */
public final class ReleaseUnlessRenaming extends SuspendLambda implements Function2 {
    public Object scope;
    public final MutableState2 modeState;
    public final FocusRequester resource;

    public ReleaseUnlessRenaming(MutableState2 modeState, FocusRequester resource, Continuation continuation) {
        super(2, continuation);
        this.modeState = modeState;
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleaseUnlessRenaming job = (ReleaseUnlessRenaming) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object result) {
        ReleaseUnlessRenaming continuation = new ReleaseUnlessRenaming(this.modeState, this.resource, completion);
        continuation.scope = result;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object attempt) {
        ScreenHelpers.throwOnFailure(attempt);

        MenuMode mode = (MenuMode) this.modeState.getValue();

        // Skipped while renaming, so focus is not taken from the rename input. The mode is read
        // when the job runs, not when it is created.
        if (mode != MenuMode.RENAME) {
            try {
                resource.requestFocus();
            } catch (Throwable th) {
            }
        }

        return Unit.INSTANCE;
    }
}
