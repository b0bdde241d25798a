package app.error;

/**
 * Preference edit that calls d with the recent-errors key on the preferences bound by l.
 */
public final class RecentErrorsClearer extends D3.i_2 implements K3.e_2 {
    public Object result;

    public RecentErrorsClearer(int i, B3.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object q(Object obj) {
        app.player.ui.I0_2.G(obj);
        ((o1.b_2) this.result).d(IptvErrors.recentErrorsKey);
        return x3.B_2.a;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        // Each call gets a fresh instance holding the preferences object; g runs it at once and
        // returns the unit value.
        RecentErrorsClearer recentErrorsClearer = new RecentErrorsClearer(2, continuation);
        recentErrorsClearer.result = obj;
        return recentErrorsClearer;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        o1.b_2 mutablePreferences = (o1.b_2) obj;
        RecentErrorsClearer recentErrorsClearer = (RecentErrorsClearer) l((B3.e_2) obj2, mutablePreferences);
        x3.B_2 unit = x3.B_2.a;
        recentErrorsClearer.q(unit);
        return unit;
    }
}
