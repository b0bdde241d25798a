package app.error;

import android.content.Context;
import android.util.Log;

import com.telvivik.player.data.crash.CrashReporter;

import app.paging.PageSource;

import kotlinx.serialization.KSerializer;

public final class IptvErrorReporter {
    public final Context context;
    public final u3.a_2 crashReporter;
    public final b4.c_2 scope;
    public final j4.k_2 httpClient;
    public final i4.c_2 serializer;
    public final PageSource dataStore;
    public final ErrorFlowAdapter cache;

    public IptvErrorReporter(Context context, u3.a_2 crashReporter) {
        this.context = context;
        this.crashReporter = crashReporter;
        W3.n0_2 contextHolder = W3.w_2.d();
        d4.d_2 dispatcher = W3.D_2.a;
        this.scope = W3.w_2.b(M3.a_2.h0(contextHolder, d4.c_2.e));
        this.httpClient = f2.g_2.f(new ValueMapper(0));
        KSerializer serializer = LoggedIptvError.Companion.serializer();
        this.serializer = new i4.c_2(serializer, 0);
        Z3.h_2 storedData = ((k1.h_2) AnnouncementCache.dataStoreDelegate.a(context).e).l();
        this.dataStore = new PageSource(storedData, this, 1);
        this.cache = new ErrorFlowAdapter(0, this.dataStore);
    }

    /**
     * Bit 8 of i means j was omitted (0 is used), bit 16 that str3 was omitted ("" is used); i =
     * 24 takes both defaults. iptvUserError must be non-null.
     */
    public static void reportError$default(IptvErrorReporter iptvErrorReporter, IptvUserError iptvUserError, String str, String str2, long j, String str3, int i) {
        long j2 = (i & 8) != 0 ? 0L : j;
        String str4 = "";
        if ((i & 16) == 0) {
            str4 = str3;
        }
        // The URL is redacted once, before it reaches the log, the crash report or storage; null
        // counts as empty.
        String redactedUrl = ErrorRedactor.redactSecrets(str2 == null ? "" : str2);
        // The timestamp is stored in whole seconds since the epoch.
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
        // Crash reporting failures are swallowed so they never stop the error from being stored.
        try {
            ((CrashReporter) ((v3.b_2) iptvErrorReporter.crashReporter).get())
                    .reportDeduped(
                            "IPTV error " + iptvUserError.code,
                            iptvUserError.title + (!T3.o_2.j0(redactedUrl) ? " · " + redactedUrl : ""),
                            str + (!T3.o_2.j0(str4) ? " · " + str4 : "")
                    );
        } catch (Throwable th) {
        }
        // Storing is handed to ErrorStoreCollector on the reporter's scope, after logging and
        // crash reporting.
        W3.w_2.u(iptvErrorReporter.scope, null, 0, new ErrorStoreCollector(iptvErrorReporter, info, null), 3);
    }
}
