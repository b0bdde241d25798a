/*
 * Immutable value holder for four motion settings, with equals, hashCode and toString built over
 * all of them, so two configs with the same settings compare equal and hash alike.
 */
package motion;

/**
 * Parametros globais de movimento: scroll suave, reducao de animacoes,
 * escala de foco e crossfade do destaque.
 */
public final class MotionConfig {
    public final boolean smoothScrolling;
    public final boolean reduceAnimations;
    public final float focusScale;
    public final boolean heroCrossfade;

    public MotionConfig(boolean smoothScrolling, boolean reduceAnimations, float focusScale, boolean heroCrossfade) {
        this.smoothScrolling = smoothScrolling;
        this.reduceAnimations = reduceAnimations;
        this.focusScale = focusScale;
        this.heroCrossfade = heroCrossfade;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionConfig)) {
            return false;
        }
        MotionConfig that = (MotionConfig) other;
        if (this.smoothScrolling != that.smoothScrolling) {
            return false;
        }
        if (this.reduceAnimations != that.reduceAnimations) {
            return false;
        }
        // Float.compare instead of == treats NaN as equal to itself and tells 0.0f from -0.0f,
        // which matches Float.hashCode below.
        if (Float.compare(this.focusScale, that.focusScale) != 0) {
            return false;
        }
        return this.heroCrossfade == that.heroCrossfade;
    }

    @Override
    public final int hashCode() {
        // Each boolean hashes to 1231 or 1237 as in Boolean.hashCode, and each step multiplies by
        // 31; with every flag false and a focusScale hash h the result is ((1237*31 + 1237)*31 +
        // h)*31 + 1237.
        int result = (this.smoothScrolling ? 1231 : 1237) * 31;
        int result2 = (result + (this.reduceAnimations ? 1231 : 1237)) * 31;
        return (result2 + Float.hashCode(this.focusScale)) * 31 + (this.heroCrossfade ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "MotionConfig(smoothScrolling=" + this.smoothScrolling + ", reduceAnimations=" + this.reduceAnimations + ", focusScale=" + this.focusScale + ", heroCrossfade=" + this.heroCrossfade + ")";
    }
}
