/*
 * Suspend lambda that calls b() on the captured refresher once both captured states hold a value:
 * a Channel in one and a List in the other. Anything b() throws is swallowed. Here l does the job
 * create does in the other suspend lambdas: it copies the captured values into a new instance and
 * records the scope. invokeSuspend never suspends.
 */
package app.series;

import app.model.Channel;
import app.player.ui.ScreenHelpers;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshSuspend extends SuspendLambda implements Function2 {

    /**
     * Only l sets scope, on the copy it returns, so an instance built directly by the constructor
     * has a null scope.
     */
    public Object scope;
    public final J.Y_2 itemsFlow;
    public final J.Y_2 seriesFlow;
    public final a0.o_2 refresher;

    /**
     * The first argument is stored in seriesFlow and the second in itemsFlow. l passes them back
     * in the same order, so copies keep the same mapping.
     */
    public RefreshSuspend(J.Y_2 mutableState, J.Y_2 mutableState2, a0.o_2 focusRequester, Continuation continuation) {
        super(2, continuation);
        this.seriesFlow = mutableState;
        this.itemsFlow = mutableState2;
        this.refresher = focusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // l takes the continuation first and the scope second, which is the reverse of create's
        // order.
        RefreshSuspend l = (RefreshSuspend) this.l((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        l.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation l(Continuation continuation, Object obj) {
        J.Y_2 mutableState = this.itemsFlow;
        RefreshSuspend l = new RefreshSuspend(this.seriesFlow, mutableState, this.refresher, continuation);
        l.scope = obj;
        return l;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown before either state is read.
        ScreenHelpers.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        D0.I font = SeriesCardsKt.defaultTextStyle;

        J.Y_2 flow1 = this.seriesFlow;
        J.Y_2 flow2 = this.itemsFlow;
        // Each state is read once here. A null in either one skips the call, so nothing happens
        // until both are filled.
        if ((Channel) flow1.getValue() != null && (List) flow2.getValue() != null) {
            a0.o_2 requester = this.refresher;
            try {
                requester.b();
            } catch (Throwable ignored) {
                // a failed request is deliberately ignored
            }
        }

        return Unit.INSTANCE;
    }
}
