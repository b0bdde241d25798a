/*
 * Keeps the state of a suspended SplashFlow.process call. invokeSuspend saves the resume value in
 * playlist, sets the sign bit of response while keeping its lower bits, and has store call process
 * with null and itself.
 */
package app.navigation;

import continuation.Continuation;
import suspending.ContinuationImpl;

public final class SplashContinuation extends ContinuationImpl {
    public String activity;
    public SplashFlow cta;
    public Object playlist;
    public int response;
    public final SplashFlow store;

    public SplashContinuation(SplashFlow splashFlow, Continuation continuation) {
        super(continuation);
        this.store = splashFlow;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.playlist = obj;
        this.response |= Integer.MIN_VALUE;
        return this.store.process(null, this);
    }
}
