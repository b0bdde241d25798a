package app.events;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import app.channelgrid.ComponentUtil;
import app.player.ui.ScreenHelpers;

public final class RescheduleRunner extends D3.i_2 implements K3.e_2 {
    public final Context context;
    public boolean enabled;

    public RescheduleRunner(Context context, B3.e_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object g(Object obj, Object continuation) {
        Boolean bool = (Boolean) obj;
        // Unboxing throws NullPointerException on a null flag before any other work is done.
        bool.booleanValue();
        RescheduleRunner rescheduleRunner = (RescheduleRunner) l((B3.e_2) continuation, bool);
        x3.B_2 unit = x3.B_2.a;
        rescheduleRunner.q(unit);
        return unit;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        RescheduleRunner rescheduleRunner = new RescheduleRunner(this.context, continuation);
        rescheduleRunner.enabled = (Boolean) obj;
        return rescheduleRunner;
    }

    @Override
    public final Object q(Object obj) {
        // The incoming result goes through ScreenHelpers.throwIfFailed before the component state
        // is touched.
        ScreenHelpers.throwIfFailed(obj);
        ComponentUtil.setComponentEnabled(this.context, RescheduleReceiver.class, this.enabled);
        return x3.B_2.a;
    }
}
