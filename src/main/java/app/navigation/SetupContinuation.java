/*
 * Keeps the state of a suspended SetupFlow.playlists call. invokeSuspend saves the resume value in
 * step, sets the sign bit of playlists while keeping its lower bits, and calls playlists with null
 * and itself.
 */
package app.navigation;

import app.home2.SetupFlow;
import continuation.Continuation;
import suspending.ContinuationImpl;

public final class SetupContinuation extends ContinuationImpl {
    public int playlists;
    public Object step;
    public final SetupFlow this$0;

    public SetupContinuation(SetupFlow setupFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = setupFlow;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.step = obj;
        this.playlists |= Integer.MIN_VALUE;
        return this.this$0.playlists(null, this);
    }
}
