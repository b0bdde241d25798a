package motion;

import animation.AnimationSpecs;
import animation.Easing;
import animation.SpecWrapper;
import animation.VectorizedAnimationSpec;

import app.ui.channel.ChannelUiKt;

import scrolling.DecayAnimation;

/**
 * Subtrai do valor inicial o excedente escalado por `velocityFactor`
 * (nunca negativo) e anima com `AnimationSpecs.tween`.
 */
public final class SpringFlingDecay implements DecayAnimation {
    public final float velocityFactor;
    public final SpecWrapper spring;

    public SpringFlingDecay(float velocityFactor) {
        this.velocityFactor = velocityFactor;
        // The tween is built once and shared by every vectorizedSpec call.
        this.spring = AnimationSpecs.tween(380, 0, Easing.DEFAULT, 2);
    }

    @Override
    public final float calculateTargetValue(float initialValue, float velocity, float resistance) {
        // The shift is clamped at 0, so the target never exceeds initialValue. Factor 2, initial
        // 10, resistance 5 and velocity 3 give 10 - 4 = 6. Velocity above resistance gives
        // initialValue.
        return initialValue - ChannelUiKt.coerceAtLeastFloat((resistance - velocity) * this.velocityFactor, 0.0f);
    }

    @Override
    public final VectorizedAnimationSpec vectorizedSpec() {
        return this.spring;
    }
}
