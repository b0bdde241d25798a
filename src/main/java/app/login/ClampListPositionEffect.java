/*
 * Coroutine body that keeps the int held in $listState within the bound that m_2.getLastIndex
 * gives for $items. When the stored value is above that bound, it is replaced by the bound, raised
 * to 0 if negative. create copies the captured list and state into a new instance for each run,
 * and invoke runs that copy's invokeSuspend with Unit.
 */
package app.login;

import B3.Continuation;
import D3.SuspendLambda;
import J.c0_2;
import K3.Function2;
import W3.CoroutineScope;
import app.player.ui.ScreenHelpers;
import x3.Unit;
import y3.m_2;

import java.util.List;

public final class ClampListPositionEffect extends SuspendLambda implements Function2 {
    public final List $items;
    public final c0_2 $listState;

    public ClampListPositionEffect(List items, c0_2 listState, Continuation continuation) {
        super(2, continuation);
        this.$items = items;
        this.$listState = listState;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ClampListPositionEffect(this.$items, this.$listState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClampListPositionEffect) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScreenHelpers.throwIfFailed(obj);
        List<Integer> list = RecordingScreens.earlyStartOptions;
        if (this.$listState.getIntValue() > m_2.getLastIndex(this.$items)) {
            int lastIndex = m_2.getLastIndex(this.$items);
            // A negative bound is raised to 0, so the position is never set below 0; for example,
            // a bound of -1 with a stored 3 stores 0.
            if (lastIndex < 0) {
                lastIndex = 0;
            }
            this.$listState.setIntValue(lastIndex);
        }
        return Unit.INSTANCE;
    }
}
