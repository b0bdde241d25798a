/*
 * Runs as a suspend lambda of scope and continuation. Invoke makes a fresh instance through
 * create, which keeps the scope, then starts invokeSuspend. Its label field picks where to carry
 * on after the store edit suspends.
 */
package app.error;

import androidx.datastore.preferences.core.PreferencesKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine launched on the reporter's scope that stores one logged error: it edits the
 * recent-errors store with a RecentErrorsLoader.
 */
public final class ErrorStoreCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvErrorReporter reporter;
    public final LoggedIptvError errorInfo;
    public Object scope;
    /**
     * 0 before the edit starts, 1 while waiting for it to finish.
     */
    public int label;

    public ErrorStoreCollector(IptvErrorReporter reporter, LoggedIptvError errorInfo, Continuation continuation) {
        super(2, continuation);
        this.reporter = reporter;
        this.errorInfo = errorInfo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label is set before the edit so a resumed run enters case 1 instead of
                // starting the edit again.
                this.label = 1;
                if (PreferencesKt.edit(RecentErrorsStoreKt.getRecentErrorsStore(this.reporter.context),
                        (Function2) new RecentErrorsLoader((CoroutineScope) this.scope, this.reporter, this.errorInfo, null), this) == suspended) {
                    // The edit suspended, and the store resumes this object later with its result.
                    return suspended;
                }
                break;
            case 1:
                // A failed edit is rethrown here, on resumption.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each invocation gets its own instance so label starts at 0, while the reporter and error
        // are shared.
        ErrorStoreCollector collector = new ErrorStoreCollector(this.reporter, this.errorInfo, continuation);
        collector.scope = value;
        return collector;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ErrorStoreCollector) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
