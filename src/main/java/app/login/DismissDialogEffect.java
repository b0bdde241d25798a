package app.login;

import B3.Continuation;
import D3.SuspendLambda;
import K3.Function2;
import W3.CoroutineScope;
import androidx.compose.ui.focus.FocusRequester;
import app.player.ui.ScreenHelpers;
import x3.Unit;

/**
 * Requests focus on the controller every time it runs, with no state check.
 */
public final class DismissDialogEffect extends SuspendLambda implements Function2 {
    public final FocusRequester $dialogController;
    public Object L$0;

    public DismissDialogEffect(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$dialogController = focusRequester;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each run gets a new instance, with the scope stored in L$0.
        DismissDialogEffect dismissDialogEffect = new DismissDialogEffect(this.$dialogController, continuation);
        dismissDialogEffect.L$0 = obj;
        return dismissDialogEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissDialogEffect) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScreenHelpers.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        FocusRequester focusRequester = this.$dialogController;
        // Failures from requestFocus are swallowed, so nothing propagates out of invokeSuspend.
        try {
            focusRequester.requestFocus();
        } catch (Throwable unused) {
        }
        return Unit.INSTANCE;
    }
}
