/*
 * Runs as a two-argument suspendable block that looks up the current Channel in stateHolder and,
 * only when one is present, calls b() on releasable, discarding any Throwable it raises. g builds
 * a fresh copy through l, which stores the first argument in result, then runs q on that copy.
 */
package app.player.ui;

import app.model.Channel;

public final class CleanupSuspendLambda extends D3.i_2 implements K3.e_2 {

    public Object result;
    public final J.Y_2 stateHolder;
    public final a0.o_2 releasable;

    public CleanupSuspendLambda(J.Y_2 stateHolder, a0.o_2 releasable, B3.e_2 continuation) {
        super(2, continuation);
        this.stateHolder = stateHolder;
        this.releasable = releasable;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        W3.v_2 scope = (W3.v_2) obj;
        CleanupSuspendLambda cleanupSuspendLambda = (CleanupSuspendLambda) l((B3.e_2) obj2, scope);
        x3.B_2 unit = x3.B_2.a;
        cleanupSuspendLambda.q(unit);
        return unit;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        // Every call gets a new instance that shares the same holder and releasable, so one run's
        // result field is never seen by another.
        CleanupSuspendLambda cleanupSuspendLambda = new CleanupSuspendLambda(this.stateHolder, this.releasable, continuation);
        cleanupSuspendLambda.result = obj;
        return cleanupSuspendLambda;
    }

    @Override
    public final Object q(Object obj) {
        // The incoming value is checked with throwIfFailed before any state is read.
        ScreenHelpers.throwIfFailed(obj);
        W3.v_2 coroutineScope = (W3.v_2) this.result;
        D0.I font = UiComponents.DefaultTextStyle;
        Channel channel = (Channel) this.stateHolder.getValue();
        // With a null channel, releasable is left untouched and q still returns the unit value.
        if (channel != null) {
            a0.o_2 releasable = this.releasable;
            try {
                releasable.b();
            } catch (Throwable th) {
                // Failures while releasing are ignored.
            }
        }
        return x3.B_2.a;
    }
}
