/*
 * Wraps an upstream flow so that collecting it collects the upstream through a MapKeyFlow built
 * from the downstream collector, value and a kind. It returns the COROUTINE_SUSPENDED marker when
 * the upstream call does, and the unit value otherwise.
 */
package app.player.ui;

public final class StringFlow implements Z3.h_2 {

    public final int kind;
    public final Z3.h_2 upstream;
    public final String value;

    @Override
    public final Object d(Z3.i_2 flowCollector, B3.e_2 continuation) {
        switch (this.kind) {
            case 0: {
                MapKeyFlow flowCollector1 = new MapKeyFlow(flowCollector, this.value, 0);
                Object collect = this.upstream.d(flowCollector1, continuation);
                if (collect == C3.a_2.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return x3.B_2.a;
            }
            default: {
                // Any kind other than 0 yields a MapKeyFlow of kind 1, so kind 5 behaves exactly
                // like kind 1.
                MapKeyFlow flowCollector2 = new MapKeyFlow(flowCollector, this.value, 1);
                Object collect2 = this.upstream.d(flowCollector2, continuation);
                if (collect2 == C3.a_2.COROUTINE_SUSPENDED) {
                    return collect2;
                }
                return x3.B_2.a;
            }
        }
    }

    public StringFlow(Z3.h_2 flow, String str, int kind) {
        this.kind = kind;
        this.upstream = flow;
        this.value = str;
    }
}
