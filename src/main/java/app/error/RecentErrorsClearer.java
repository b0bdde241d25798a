/*
 * Suspend block, run against mutable preferences, that deletes the stored recent-error history.
 * create binds the preferences object it is given to result. invoke builds a fresh instance that
 * way and runs its body at once with Unit. The body removes recentErrorsKey and finishes without
 * suspending.
 */
package app.error;

public final class RecentErrorsClearer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;

    public RecentErrorsClearer(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the block is resumed with a failure, before the preferences are touched.
        kotlin.ResultKt.throwOnFailure(obj);
        ((androidx.datastore.preferences.core.MutablePreferences) this.result).remove(IptvErrors.recentErrorsKey);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches Function2: the preferences and the continuation.
        RecentErrorsClearer recentErrorsClearer = new RecentErrorsClearer(2, continuation);
        recentErrorsClearer.result = obj;
        return recentErrorsClearer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) obj;
        RecentErrorsClearer recentErrorsClearer = (RecentErrorsClearer) create(mutablePreferences, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        recentErrorsClearer.invokeSuspend(unit);
        return unit;
    }
}
