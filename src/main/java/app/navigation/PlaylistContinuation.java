/*
 * Keeps the state of a suspended SplashFlow.playlist call. invokeSuspend saves the resume value in
 * result, sets the sign bit of url without touching its lower bits, and calls playlist again with
 * null and itself.
 */
package app.navigation;

import continuation.Continuation;
import suspending.ContinuationImpl;

public final class PlaylistContinuation extends ContinuationImpl {
    public String playlist;
    public SplashFlow repository;
    public int position;
    public Object result;
    public final SplashFlow this$0;
    public int url;

    public PlaylistContinuation(SplashFlow splashFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = splashFlow;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.url |= Integer.MIN_VALUE;
        return this.this$0.playlist(null, this);
    }
}
