package app.constraints.controllers;

import app.core.ConstraintTracker;
import app.coroutines.EmptyCoroutineContext;
import app.flow.ChannelFlow;
import app.scheduling.Constraints;

import androidx.work.impl.model.WorkSpec;

/**
 * Base class for constraint controllers that read their state from a
 * {@link ConstraintTracker}.
 */
public abstract class ConstraintController implements ConstraintControllerContract {

    /**
     * Tracker whose state is observed by this controller.
     */
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Returns a flow of {@link app.work.ConstraintState} values built from
     * the tracker.
     */
    @Override
    public final ChannelFlow observe(Constraints constraints) {
        TrackerFlowLambda block = new TrackerFlowLambda(this, null);
        return new ChannelFlow(block, EmptyCoroutineContext.INSTANCE, -2, 1);
    }

    /**
     * Returns {@code true} when the spec declares this controller's
     * constraint and the current tracker value leaves it unmet.
     *
     * @param spec the {@link WorkSpec} under evaluation
     */
    @Override
    public final boolean meetsConstraints(WorkSpec spec) {
        // True only when the spec declares the constraint and the tracker value leaves it unmet;
        // the tracker is read only after matchesConstraint passes, so specs without the constraint
        // never touch it.
        return matchesConstraint(spec) && isUnmet(tracker.getValue());
    }

    /**
     * Code that ConstraintEmitter places in Unmet when isUnmet holds.
     */
    public abstract int getReasonCode();

    /**
     * Reports whether the raw tracker value leaves the constraint unmet.
     */
    public abstract boolean isUnmet(Object currentState);
}
