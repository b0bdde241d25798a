/*
 * Coroutine body that sets the captured IntState to 0 each time it is launched.
 */
package app.player.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.scope.CoroutineScope;
import app.enums.ListAccessor;
import app.runtime.IntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetCoroutine extends SuspendLambda implements Function2 {
    public final IntState $player;

    public ResetCoroutine(IntState intState, Continuation continuation) {
        super(2, continuation);
        this.$player = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call to invoke builds a fresh instance through create and runs its body once.
        // Because that body never suspends, the write is done before invoke returns Unit.
        ResetCoroutine coroutine = (ResetCoroutine) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Only the IntState is carried over to the new instance; the continuation comes from the
        // caller.
        return new ResetCoroutine(this.$player, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScreenHelpers.throwIfFailed(obj);
        ListAccessor listAccessor = PlayerUiKt.defaultStyle;
        // The state is written directly, with no check of its current value, so launching the body
        // again resets it again.
        this.$player.setIntValue(0);
        return Unit.INSTANCE;
    }
}
