/*
 * Shares one MutableStateFlow of MotionConfig, seeded with reduced animations on and focus scale
 * 1.1.
 */
package motion;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class MotionDefaults {
    public static final MutableStateFlow<MotionConfig> defaultConfig = StateFlowKt.MutableStateFlow(new MotionConfig(false, true, 1.1f, false));
}
