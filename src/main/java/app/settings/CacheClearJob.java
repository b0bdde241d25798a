/*
 * A coroutine body that loads a NetworkStatus through the view model's resultLoader and publishes
 * it to restartResult. invoke clones the job through create, storing the scope in L$0, and then
 * runs invokeSuspend directly. The body has no suspension point, so it runs to completion within
 * that call and returns Unit.
 */
package app.settings;

import com.telvivik.player.data.network.NetworkStatus;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheClearJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final SettingsViewModel serverMonitor;

    public CacheClearJob(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.serverMonitor = settingsViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        CacheClearJob cacheClearJob = (CacheClearJob) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        cacheClearJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CacheClearJob cacheClearJob = new CacheClearJob(this.serverMonitor, continuation);
        cacheClearJob.L$0 = obj;
        return cacheClearJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure, it is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        SettingsViewModel settingsViewModel = this.serverMonitor;
        Object result;
        try {
            // Any Throwable from resultLoader is caught and wrapped, so the load itself never
            // makes this method throw.
            result = settingsViewModel.resultLoader.invoke();
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        // A failed load publishes null
        Object value = result instanceof Result.Failure ? null : result;
        settingsViewModel.restartResult.setValue((NetworkStatus) value);
        return Unit.INSTANCE;
    }
}
