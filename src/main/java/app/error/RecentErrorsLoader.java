/*
 * Suspend block that prepends one LoggedIptvError to the JSON history stored under recentErrorsKey
 * and writes the list back, capped at twenty entries. create binds the mutable preferences to
 * result, and invoke runs the body straight away with Unit. The reporter supplies the Json
 * instance and list serializer used for both decoding and encoding.
 */
package app.error;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import java.util.List;

public final class RecentErrorsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final IptvErrorReporter reporter;
    public final LoggedIptvError errorInfo;
    public Object result;

    public RecentErrorsLoader(CoroutineScope coroutineScope, IptvErrorReporter reporter, LoggedIptvError errorInfo, Continuation continuation) {
        // Arity 2 covers the preferences and the continuation; scope is only carried into the
        // copies made by create.
        super(2, continuation);
        this.scope = coroutineScope;
        this.reporter = reporter;
        this.errorInfo = errorInfo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Preferences.Key key = IptvErrors.recentErrorsKey;
        IptvErrorReporter iptvErrorReporter = this.reporter;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        Object decoded;
        try {
            Json json = iptvErrorReporter.httpClient;
            kotlinx.serialization.KSerializer serializer = iptvErrorReporter.serializer;
            String stored = (String) mutablePreferences.get(key);
            // A missing key decodes as an empty JSON array, so the first error starts a fresh
            // list.
            decoded = (List) json.decodeFromString(serializer, stored == null ? "[]" : stored);
        } catch (Throwable th) {
            // Decode errors are caught and wrapped as a failure marker so the next step can tell
            // them apart from a decoded list.
            decoded = new kotlin.Result.Failure(th);
        }
        // unreadable stored history is treated as empty
        List previous = (List) (decoded instanceof kotlin.Result.Failure ? CollectionsKt.emptyList() : decoded);
        Json encoder = iptvErrorReporter.httpClient;
        // Newest first: with 20 stored entries, the new one becomes index 0 and the old index 19
        // is dropped; with 3 stored, the result has 4.
        List newest = CollectionsKt.take(CollectionsKt.plus(CollectionsKt.listOf(this.errorInfo), previous), 20);
        // The whole list is re-encoded and replaces the stored string in one set.
        mutablePreferences.set(key, encoder.encodeToString(iptvErrorReporter.serializer, newest));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RecentErrorsLoader recentErrorsLoader = new RecentErrorsLoader(this.scope, this.reporter, this.errorInfo, continuation);
        recentErrorsLoader.result = obj;
        return recentErrorsLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RecentErrorsLoader recentErrorsLoader = (RecentErrorsLoader) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        recentErrorsLoader.invokeSuspend(unit);
        return unit;
    }
}
