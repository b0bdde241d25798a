package motion;

import flow.FlowKt;
import flow.MutableStateFlow;

public abstract class MotionDefaults {
    /**
     * Starts with reduced animations on, focus scale 1.1, and smooth scrolling and hero crossfade
     * off.
     */
    public static final MutableStateFlow defaultConfig = FlowKt.createState(new MotionConfig(false, true, 1.1f, false));
}
