/*
 * Exposes a flow in one of three modes, chosen by kind. Kinds 0 and 1 collect a RemoteFlowWrapper
 * through an ItemFilteringFlow that carries the downstream collector, the Long param, the List
 * extra and the kind. Kind 2, which only the second constructor sets, passes upstream and
 * otherFlow together with the transform to a4.c_2.a. Each branch hands back the
 * COROUTINE_SUSPENDED marker when the inner call returns it, and the unit value otherwise.
 */
package app.player.ui;

import com.telvivik.player.data.repository.RemoteFlowWrapper;
import java.util.List;

public final class RepositoryFlow implements Z3.h_2 {

    public final int kind;
    public final Z3.h_2 upstream;
    /**
     * Holds a Long for kinds 0 and 1 and the second flow for kind 2.
     */
    public final Object param;
    public final Object extra;

    @Override
    public final Object d(Z3.i_2 flowCollector, B3.e_2 continuation) {
        Object unit = x3.B_2.a;
        C3.a_2 coroutineSingletons = C3.a_2.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0: {
                ItemFilteringFlow flowCollector2 = new ItemFilteringFlow(flowCollector, (Long) this.param, (List) this.extra, 0);
                Object collect = ((RemoteFlowWrapper) this.upstream).d(flowCollector2, continuation);
                // Any result other than the marker is first collapsed to unit, so the branch
                // yields only the marker or unit.
                if (collect != coroutineSingletons) {
                    collect = unit;
                }
                if (collect == coroutineSingletons) {
                    return collect;
                }
                return unit;
            }
            case 1: {
                ItemFilteringFlow flowCollector1 = new ItemFilteringFlow(flowCollector, (Long) this.param, (List) this.extra, 1);
                Object collect2 = ((RemoteFlowWrapper) this.upstream).d(flowCollector1, continuation);
                if (collect2 != coroutineSingletons) {
                    collect2 = unit;
                }
                if (collect2 == coroutineSingletons) {
                    return collect2;
                }
                return unit;
            }
            default: {
                // Both flows go to a4.c_2.a in a fixed order: upstream first, then the second
                // flow.
                Z3.h_2[] flows = {this.upstream, (Z3.h_2) this.param};
                Object combine = a4.c_2.a(continuation, Z3.V_2.d, new Z3.U_2((K3.f_2) (D3.i_2) this.extra, null), flowCollector, flows);
                if (combine != coroutineSingletons) {
                    combine = unit;
                }
                if (combine == coroutineSingletons) {
                    return combine;
                }
                return unit;
            }
        }
    }

    /**
     * kind should be 0 or 1 here. With any other value, the default branch would cast the Long
     * param to a flow and throw ClassCastException.
     */
    public RepositoryFlow(RemoteFlowWrapper remoteFlowWrapper, Long l, List list, int kind) {
        this.kind = kind;
        this.upstream = remoteFlowWrapper;
        this.param = l;
        this.extra = list;
    }

    public RepositoryFlow(Z3.h_2 flow, Z3.h_2 otherFlow, K3.f_2 transform) {
        this.kind = 2;
        this.upstream = flow;
        this.param = otherFlow;
        // The transform must be a D3.i_2 subtype, or this cast throws ClassCastException at
        // construction.
        this.extra = (D3.i_2) transform;
    }
}
