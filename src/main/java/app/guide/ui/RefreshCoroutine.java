package app.guide.ui;

import B3.Continuation;

import D3.SuspendLambda;

import K3.Function2;

import W3.CoroutineScope;

import app.player.ui.ScreenHelpers;

import x3.Unit;

import java.util.List;

public final class RefreshCoroutine extends SuspendLambda implements Function2 {
    public final J.c0_2 repository;

    public RefreshCoroutine(J.c0_2 repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        CoroutineScope scope = (CoroutineScope)param1;
        Continuation continuation = (Continuation)param2;
        // l makes a new coroutine bound to the continuation, and its body runs at once. invoke
        // returns Unit whatever the body returns.
        RefreshCoroutine coroutine = (RefreshCoroutine)this.l(continuation, scope);
        Unit result = Unit.a;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation l(Continuation continuation, Object param) {
        return new RefreshCoroutine(this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ScreenHelpers.throwIfFailed(result);

        int index = 0;
        List beforeStartOptions = LiveTvScreen.beforeStartOptions;
        // Always passes index 0 to i on the captured J.c0_2.
        this.repository.i(index);
        return Unit.a;
    }
}
