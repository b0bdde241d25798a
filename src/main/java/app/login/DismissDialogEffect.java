/*
 * Coroutine body that asks the captured FocusRequester for focus once each time it runs. create
 * builds a fresh instance per run and keeps the coroutine scope in L$0, and invoke runs that
 * instance's invokeSuspend with Unit. ResultKt.throwOnFailure is checked before the focus request
 * is made.
 */
package app.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;

public final class DismissDialogEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester $dialogController;
    public Object L$0;

    public DismissDialogEffect(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$dialogController = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DismissDialogEffect dismissDialogEffect = new DismissDialogEffect(this.$dialogController, continuation);
        dismissDialogEffect.L$0 = obj;
        return dismissDialogEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissDialogEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        FocusRequester focusRequester = this.$dialogController;
        // Any Throwable from the focus request is caught and dropped, so the effect returns Unit
        // even when focus cannot be moved.
        try {
            FocusRequestKt.requestFocus(focusRequester);
        } catch (Throwable unused) {
        }
        return Unit.INSTANCE;
    }
}
