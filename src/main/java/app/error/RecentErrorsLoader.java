package app.error;

import java.util.List;

/**
 * Preference edit that adds one logged error to the stored recent-errors list.
 */
public final class RecentErrorsLoader extends D3.i_2 implements K3.e_2 {
    public final W3.v_2 scope;
    public final IptvErrorReporter reporter;
    public final LoggedIptvError errorInfo;
    public Object result;

    public RecentErrorsLoader(W3.v_2 coroutineScope, IptvErrorReporter reporter, LoggedIptvError errorInfo, B3.e_2 continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.reporter = reporter;
        this.errorInfo = errorInfo;
    }

    @Override
    public final Object q(Object result) {
        o1.d_2 key = IptvErrors.recentErrorsKey;
        IptvErrorReporter iptvErrorReporter = this.reporter;
        app.player.ui.I0_2.G(result);
        o1.b_2 mutablePreferences = (o1.b_2) this.result;
        Object decoded;
        try {
            j4.b_2 json = iptvErrorReporter.httpClient;
            i4.c_2 serializer = iptvErrorReporter.serializer;
            String stored = (String) mutablePreferences.c(key);
            // A missing entry decodes as an empty list.
            decoded = (List) json.a(stored == null ? "[]" : stored, serializer);
        } catch (Throwable th) {
            decoded = new x3.j_2(th);
        }
        // unreadable stored history is treated as empty
        List previous = (List) (decoded instanceof x3.j_2 ? y3.t_2.d : decoded);
        j4.b_2 encoder = iptvErrorReporter.httpClient;
        // The new entry is combined with the stored list, with 20 as the size argument, then
        // re-encoded under the same key.
        List newest = y3.l_2.a0(y3.l_2.W(f3.D_2.o(this.errorInfo), previous), 20);
        mutablePreferences.e(key, encoder.b(iptvErrorReporter.serializer, newest));
        return x3.B_2.a;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        // Each call builds a fresh copy carrying the same scope, reporter and error, bound to the
        // given preferences.
        RecentErrorsLoader recentErrorsLoader = new RecentErrorsLoader(this.scope, this.reporter, this.errorInfo, continuation);
        recentErrorsLoader.result = obj;
        return recentErrorsLoader;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        RecentErrorsLoader recentErrorsLoader = (RecentErrorsLoader) l((B3.e_2) obj2, (o1.b_2) obj);
        x3.B_2 unit = x3.B_2.a;
        recentErrorsLoader.q(unit);
        return unit;
    }
}
