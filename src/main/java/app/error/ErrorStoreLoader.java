/*
 * Runs as a suspend lambda that clears the error history. Invoke builds a fresh instance through
 * create and starts invokeSuspend, which uses label to tell the first run from a resumption after
 * the store edit suspends.
 */
package app.error;

import androidx.datastore.preferences.core.PreferencesKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine launched on the reporter's scope that clears the error history: it edits the
 * recent-errors store with a RecentErrorsClearer.
 */
public final class ErrorStoreLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvErrorReporter reporter;
    public int label;

    public ErrorStoreLoader(IptvErrorReporter reporter, Continuation continuation) {
        super(2, continuation);
        this.reporter = reporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the edit so a resumed run takes case 1 and does not clear again.
                this.label = 1;
                if (PreferencesKt.edit(RecentErrorsStoreKt.getRecentErrorsStore(this.reporter.context),
                        (Function2) new RecentErrorsClearer(2, null), this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed edit is rethrown once the coroutine resumes.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is dropped, because clearing needs only the reporter's context.
        return new ErrorStoreLoader(this.reporter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ErrorStoreLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
