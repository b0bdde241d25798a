package app.constraints.controllers;

import app.channels.BufferedChannel;
import app.channels.SendChannel;
import app.work.ConstraintState;
import app.work.Met;
import app.work.Unmet;

/**
 * Forwards tracker values of a {@link ConstraintController} into a channel
 * as {@link ConstraintState} values.
 */
public final class ConstraintEmitter {

    public final ConstraintController controller;
    public final SendChannel sink;

    public ConstraintEmitter(
            ConstraintController controller,
            SendChannel sink
    ) {
        this.controller = controller;
        this.sink = sink;
    }

    /**
     * Emits {@link Unmet} with the controller's reason code when the
     * tracker value leaves the constraint unmet, otherwise {@link Met}.
     *
     * @param state raw tracker value
     */
    public final void emit(Object state) {
        ConstraintController ctrl = controller;
        // The reason code is fetched only for the unmet case; a met state always uses the shared
        // Met.INSTANCE.
        ConstraintState cs = ctrl.isUnmet(state)
                ? new Unmet(ctrl.getReasonCode())
                : Met.INSTANCE;
        // The sink must be a BufferedChannel; any other SendChannel makes this cast throw
        // ClassCastException.
        BufferedChannel ch = (BufferedChannel) sink;
        ch.offer(cs);
    }
}
