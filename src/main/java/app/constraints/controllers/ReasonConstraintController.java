/*
 * Implements five WorkManager constraint checks in one class, chosen by the integer type: 0
 * requiresCharging, 1 requiresBatteryNotLow, 2 and 3 the required network type, and any other
 * value requiresStorageNotLow. ConstraintController.meetsConstraints combines matchesConstraint
 * with isUnmet on the tracker's current value. ConstraintEmitter turns isUnmet plus getReasonCode
 * into Unmet or Met. All three switches must therefore agree on the same type numbering.
 */
package app.constraints.controllers;

import app.core.ConstraintTracker;
import app.work.NetworkState;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

/**
 * {@link ConstraintController} whose constraint, reason code and unmet check
 * are selected by {@link #type}.
 *
 * @see ConstraintController
 */
public final class ReasonConstraintController extends ConstraintController {

    /**
     * Selects the branch in all three switches, and is fixed at construction; values outside 0 to
     * 3 take the storage branch everywhere.
     */
    public final int type;

    public ReasonConstraintController(ConstraintTracker tracker, int type) {
        super(tracker);
        this.type = type;
    }

    @Override
    public final boolean matchesConstraint(WorkSpec spec) {
        switch (type) {
            case 0:
                return spec.constraints.requiresCharging;
            case 1:
                return spec.constraints.requiresBatteryNotLow;
            case 2:
                return spec.constraints.requiredNetworkType == 2;
            case 3:
                {
                    int networkType = spec.constraints.requiredNetworkType;
                    // Type 3 matches a required network type of 3, or 6 only on API level 30 and
                    // above; below 30 a spec with 6 does not declare this constraint.
                    return networkType == 3 || Build.VERSION.SDK_INT >= 30 && networkType == 6;
                }
            default:
                return spec.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final int getReasonCode() {
        // Types 2 and 3 share reason code 7; ConstraintEmitter copies the code unchanged into
        // Unmet.
        switch (type) {
            case 0:
                return 6;
            case 1:
                return 5;
            case 2:
                return 7;
            case 3:
                return 7;
            default:
                return 9;
        }
    }

    @Override
    public final boolean isUnmet(Object state) {
        switch (type) {
            case 0:
                // Types 0, 1 and the default expect a Boolean tracker value, where true means met;
                // a null value would throw on unboxing.
                return !(Boolean) state;
            case 1:
                return !(Boolean) state;
            case 2:
                {
                    NetworkState network = (NetworkState) state;
                    int sdk = Build.VERSION.SDK_INT;
                    boolean connected = network.isConnected;
                    // From API 26 the network must be both connected and validated; before that,
                    // connected alone is enough. Example: connected but not validated gives unmet
                    // on API 28 and met on API 24.
                    return sdk >= 26 ? !connected || !network.isValidated : !connected;
                }
            case 3:
                {
                    NetworkState network = (NetworkState) state;
                    // Unmet when disconnected or metered, so only a connected, unmetered network
                    // counts as met.
                    return !network.isConnected || network.isMetered;
                }
            default:
                return !(Boolean) state;
        }
    }
}
