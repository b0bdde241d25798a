package motion;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import kotlin.ranges.RangesKt;

/**
 * Subtrai do valor inicial o excedente escalado por `velocityFactor`
 * (nunca negativo) e anima com `tween`.
 */
public final class SpringFlingDecay implements BringIntoViewSpec {
    public final float velocityFactor;
    public final AnimationSpec<Float> spring;

    public SpringFlingDecay(float velocityFactor) {
        this.velocityFactor = velocityFactor;
        // The tween is built once and shared by every vectorizedSpec call.
        this.spring = AnimationSpecKt.tween(380, 0, EasingKt.getFastOutSlowInEasing());
    }

    @Override
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        // The shift is clamped at 0, so the distance never exceeds offset. Factor 2, offset 10,
        // container 5 and size 3 give 10 - 4 = 6. An item larger than the container gives
        // offset.
        return offset - RangesKt.coerceAtLeast((containerSize - size) * this.velocityFactor, 0.0f);
    }

    @Override
    public final AnimationSpec<Float> getScrollAnimationSpec() {
        return this.spring;
    }
}
