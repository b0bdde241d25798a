/*
 * Describes a tween by duration, delay and easing. Both vectorize methods build a TweenVectorSpec
 * from those three values, regardless of converter.
 */
package animation

import app.text.util.ConstraintController
import tween.TweenVectorSpec

class SpecWrapper(
    val durationMillis: Int,
    val delayMillis: Int,
    val easing: PagerMath
) : LabelContentLambda {

    override fun vectorize(converter: ConstraintController): ResolvedSpec {
        return TweenVectorSpec(durationMillis, delayMillis, easing)
    }

    override fun vectorizeFloat(): VectorizedSpec {
        val floatConverter = VectorConverters.floatConverter
        return TweenVectorSpec(durationMillis, delayMillis, easing)
    }

    override fun equals(other: Any?): Boolean {
        return other is SpecWrapper &&
            other.durationMillis == durationMillis &&
            other.delayMillis == delayMillis &&
            other.easing == easing
    }

    /**
     * The hash combines the same three fields that equals compares, so equal wrappers hash alike.
     * For example, 300 ms with no delay gives (easing hash + 9300) * 31.
     */
    override fun hashCode(): Int {
        return (easing.hashCode() + durationMillis * 31) * 31 + delayMillis
    }
}
