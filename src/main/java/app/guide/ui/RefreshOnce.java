package app.guide.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.login.FocusRequestKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.paging.compose.LazyPagingItems;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that moves the focus to the FocusRequester (the first focus once the pages arrive) and, on success, sets loadingFlag.
 */
public final class RefreshOnce extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final LazyPagingItems pagingState;
    public final MutableState loadingFlag;
    public final FocusRequester repository;

    public RefreshOnce(LazyPagingItems pagingState, MutableState loadingFlag, FocusRequester repository, Continuation continuation) {
        super(2, continuation);
        this.pagingState = pagingState;
        this.loadingFlag = loadingFlag;
        this.repository = repository;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CoroutineScope $this$launch = (CoroutineScope) p1;
        RefreshOnce it = (RefreshOnce) create($this$launch, (Continuation) p2);
        Unit value = Unit.INSTANCE;
        it.invokeSuspend(value);
        return value;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // create copies every captured field into a new instance, so each launch starts from clean
        // state.
        MutableState loadingFlag = this.loadingFlag;
        FocusRequester repository = this.repository;
        RefreshOnce refreshOnce = new RefreshOnce(pagingState, loadingFlag, repository, continuation);
        refreshOnce.value = value;
        return refreshOnce;
    }

    @Override
    public Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        CoroutineScope $this$launch = (CoroutineScope) this.value;
        MutableState loadingFlag = this.loadingFlag;
        // Only the first successful attempt with loaded items sets the flag
        if (!((Boolean) loadingFlag.getValue()).booleanValue()) {
            // With no pending items nothing happens, and the flag stays false so a later run tries
            // again.
            if (this.pagingState.getItemCount() > 0) {
                FocusRequester repository = this.repository;
                Object outcome;
                // A throwable from requestFocus is captured as a Failure rather than thrown. In that
                // case the flag is left false and a later run requests it again. Once the flag
                // is true, later runs do nothing.
                try {
                    FocusRequestKt.requestFocus(repository);
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                if (!(outcome instanceof Result.Failure)) {
                    loadingFlag.setValue(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
