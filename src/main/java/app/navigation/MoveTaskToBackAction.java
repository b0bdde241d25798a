/*
 * Wraps an Activity as a no-argument callback that sends the activity's whole task to the
 * background and returns Unit; a null activity makes the call do nothing.
 */
package app.navigation;

import android.app.Activity;

public final class MoveTaskToBackAction implements kotlin.jvm.functions.Function0<Object> {
    public final int variant;
    public final Activity activity;

    public MoveTaskToBackAction(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every variant, zero included, runs the same code, so the variant value never changes the
        // behavior.
        switch (this.variant) {
            case 0:
                Activity activity = this.activity;
                if (activity != null) {
                    activity.moveTaskToBack(true);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.moveTaskToBack(true);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
