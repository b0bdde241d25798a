/*
 * Coroutine body that resets a captured MutableIntState to 0 when launched. invoke builds a fresh
 * instance through create with the given continuation and runs its invokeSuspend once. Each launch
 * therefore has its own instance, but all of them share the same state object. The body has no
 * suspension point, so it completes in a single step.
 */
package app.guide.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState repository;

    public RefreshCoroutine(MutableIntState repository, Continuation continuation) {
        // Arity 2 matches the two invoke arguments, the scope and the continuation.
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        CoroutineScope scope = (CoroutineScope)param1;
        Continuation continuation = (Continuation)param2;
        RefreshCoroutine coroutine = (RefreshCoroutine)this.create(scope, continuation);
        Unit result = Unit.INSTANCE;
        // The value returned by invokeSuspend is ignored and Unit is returned, because the body
        // never suspends.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object param, Continuation continuation) {
        return new RefreshCoroutine(this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming value carries a failure, before the state is touched.
        ResultKt.throwOnFailure(result);

        int index = 0;
        List beforeStartOptions = LiveTvScreen.beforeStartOptions;
        // Always passes index 0 to setIntValue on the captured MutableIntState.
        this.repository.setIntValue(index);
        return Unit.INSTANCE;
    }
}
