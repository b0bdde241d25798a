package app.guide.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.player.ui.ScreenHelpers;
import concurrency.CoroutineScope;
import core.Failure;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import paging.PagingItems;
import runtime.MutableState2;
import suspension.SuspendLambda;

/**
 * Coroutine body that releases the FocusRequester and, on success, sets loadingFlag.
 */
public final class RefreshOnce extends SuspendLambda implements Function2 {
    public Object value;
    public final PagingItems pagingState;
    public final MutableState2 loadingFlag;
    public final FocusRequester repository;

    public RefreshOnce(PagingItems pagingState, MutableState2 loadingFlag, FocusRequester repository, Continuation continuation) {
        super(2, continuation);
        this.pagingState = pagingState;
        this.loadingFlag = loadingFlag;
        this.repository = repository;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CoroutineScope $this$launch = (CoroutineScope) p1;
        RefreshOnce it = (RefreshOnce) create((Continuation) p2, $this$launch);
        Unit value = Unit.INSTANCE;
        it.invokeSuspend(value);
        return value;
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        // create copies every captured field into a new instance, so each launch starts from clean
        // state.
        MutableState2 loadingFlag = this.loadingFlag;
        FocusRequester repository = this.repository;
        RefreshOnce refreshOnce = new RefreshOnce(pagingState, loadingFlag, repository, continuation);
        refreshOnce.value = value;
        return refreshOnce;
    }

    @Override
    public Object invokeSuspend(Object value) {
        ScreenHelpers.throwIfFailed(value);
        CoroutineScope $this$launch = (CoroutineScope) this.value;
        MutableState2 loadingFlag = this.loadingFlag;
        // Only the first successful attempt with loaded items sets the flag
        if (!((Boolean) loadingFlag.getValue()).booleanValue()) {
            // With no pending items nothing happens, and the flag stays false so a later run tries
            // again.
            if (this.pagingState.pendingCount() > 0) {
                FocusRequester repository = this.repository;
                Object outcome;
                // A throwable from release is captured as a Failure rather than thrown. In that
                // case the flag is left false and a later run repeats the release. Once the flag
                // is true, later runs do nothing.
                try {
                    repository.release();
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = new Failure(th);
                }
                if (!(outcome instanceof Failure)) {
                    loadingFlag.setValue(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
