/*
 * Coroutine body that requests focus on the captured FocusRequester unless the value held in
 * $dialogState is RENAME. create makes a fresh instance per run with the scope in L$0, and invoke
 * passes Unit to that instance's invokeSuspend. The state is read once per run, so the check uses
 * the value at the moment the effect runs.
 */
package app.login;

import B3.Continuation;
import D3.SuspendLambda;
import J.Y_2;
import K3.Function2;
import W3.CoroutineScope;
import androidx.compose.ui.focus.FocusRequester;
import app.player.ui.ScreenHelpers;
import x3.Unit;

import java.util.List;

public final class RenameDialogEffect extends SuspendLambda implements Function2 {
    public final FocusRequester $dialogController;
    public final Y_2 $dialogState;
    public Object L$0;

    public RenameDialogEffect(Y_2 mutableState2, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$dialogState = mutableState2;
        this.$dialogController = focusRequester;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        RenameDialogEffect renameDialogEffect = new RenameDialogEffect(this.$dialogState, this.$dialogController, continuation);
        renameDialogEffect.L$0 = obj;
        return renameDialogEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RenameDialogEffect) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScreenHelpers.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        List<Integer> list = RecordingScreens.earlyStartOptions;
        // Enum constants are single instances, so != compares identity correctly; when the value
        // is RENAME the method returns without touching focus.
        if (this.$dialogState.getValue() != RecordingDialogState.RENAME) {
            FocusRequester focusRequester = this.$dialogController;
            // Any Throwable from requestFocus is caught and ignored, so the effect returns Unit
            // even when the request fails.
            try {
                focusRequester.requestFocus();
            } catch (Throwable unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
