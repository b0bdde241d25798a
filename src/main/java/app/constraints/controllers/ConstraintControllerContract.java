package app.constraints.controllers;

import app.flow.ChannelFlow;
import app.scheduling.Constraints;

import androidx.work.impl.model.WorkSpec;

/**
 * Contract of a constraint controller.
 */
public interface ConstraintControllerContract {

    /**
     * Returns a flow of constraint states for the given constraints.
     */
    ChannelFlow observe(Constraints constraints);

    /**
     * Returns {@code true} when the spec's constraint is declared and
     * currently unmet.
     */
    boolean meetsConstraints(WorkSpec spec);

    /**
     * Returns whether the spec declares this controller's constraint.
     */
    boolean matchesConstraint(WorkSpec spec);
}
