/*
 * Turns a classified IPTV error into three outputs: a warning log line, a deduplicated
 * crash-report entry, and a LoggedIptvError record handed to a background coroutine. The
 * constructor builds the shared pieces used by those steps. It sets up an IO scope under a
 * SupervisorJob, so one failed child does not cancel later ones. It also creates a Json instance
 * with a list serializer for the stored history, plus a PageSource and ErrorFlowAdapter over the
 * recent-errors store's data flow.
 */
package app.error;

import android.content.Context;
import android.util.Log;

import com.telvivik.player.data.crash.CrashReporter;

import app.paging.PageSource;

import kotlinx.serialization.KSerializer;

public final class IptvErrorReporter {
    public final Context context;
    public final dagger.Lazy crashReporter;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlinx.serialization.json.Json httpClient;
    public final KSerializer serializer;
    public final PageSource dataStore;
    public final ErrorFlowAdapter cache;

    public IptvErrorReporter(Context context, dagger.Lazy crashReporter) {
        this.context = context;
        this.crashReporter = crashReporter;
        kotlinx.coroutines.CompletableJob contextHolder = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(contextHolder.plus(kotlinx.coroutines.Dispatchers.getIO()));
        this.httpClient = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, (kotlin.jvm.functions.Function1) new ValueMapper(0));
        KSerializer serializer = LoggedIptvError.Companion.serializer();
        this.serializer = kotlinx.serialization.builtins.BuiltinSerializersKt.ListSerializer(serializer);
        kotlinx.coroutines.flow.Flow storedData = RecentErrorsStoreKt.getRecentErrorsStore(context).getData();
        this.dataStore = new PageSource(storedData, this, 1);
        this.cache = new ErrorFlowAdapter(0, this.dataStore);
    }

    /**
     * Default-argument bridge: bit 8 of i replaces j with 0 and bit 16 replaces str3 with an empty
     * string. For example, i = 24 drops both, while i = 8 keeps str3.
     */
    public static void reportError$default(IptvErrorReporter iptvErrorReporter, IptvUserError iptvUserError, String str, String str2, long j, String str3, int i) {
        long j2 = (i & 8) != 0 ? 0L : j;
        String str4 = "";
        if ((i & 16) == 0) {
            str4 = str3;
        }
        // The URL is redacted once, before the log line, the crash report and the stored record,
        // so all three get the masked form.
        String redactedUrl = ErrorRedactor.redactSecrets(str2 == null ? "" : str2);
        // The timestamp is in whole seconds, and the seventh field is always empty on this path.
        LoggedIptvError info = new LoggedIptvError(
                iptvUserError.code,
                iptvUserError.title,
                str,
                redactedUrl,
                j2,
                str4,
                "",
                System.currentTimeMillis() / 1000
        );

        Log.w("IptvError", "[" + str + "] " + iptvUserError.title + " (code " + iptvUserError.code + ") host=" + redactedUrl);
        // Failures from the crash reporter are swallowed so that reporting an error never throws
        // to the caller. The detail text appends " · " and the URL only when the URL is not blank.
        try {
            ((CrashReporter) ((dagger.Lazy) iptvErrorReporter.crashReporter).get())
                    .reportDeduped(
                            "IPTV error " + iptvUserError.code,
                            iptvUserError.title + (!kotlin.text.StringsKt.isBlank(redactedUrl) ? " · " + redactedUrl : ""),
                            str + (!kotlin.text.StringsKt.isBlank(str4) ? " · " + str4 : "")
                    );
        } catch (Throwable th) {
        }
        // Storing runs asynchronously on the reporter's scope, so this method returns before
        // ErrorStoreCollector runs.
        kotlinx.coroutines.BuildersKt.launch(iptvErrorReporter.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorStoreCollector(iptvErrorReporter, info, null));
    }
}
