/*
 * Computes a spline-based fling that decays from an initial value and velocity, then answers value
 * and velocity queries by play time. The constructor does all the planning up front. It fills the
 * spec's target vector with each component's resting point, takes the longest component fling as
 * the duration, and records an end velocity. getValueFromNanos rebuilds each component from its
 * own fling info, and getVelocityVectorFromNanos defers to the spec. Both return fixed end results
 * once isFinishedFromNanos reports completion. The spec's target, velocity and value vectors are
 * created from the initial value when still null, and are reused across calls.
 */
package animation

import decay.SplineDecaySpec
import motion.FlingConstants
import motion.FlingSpline
import app.text.util.ConstraintController
import support.VectorizedFloatDecaySpec
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.sign

class DecayAnimation(
    decaySpec: ConfigHolder,
    val initialValue: Any?,
    velocity: MotionVector
) : Animation {

    /**
     * decaySpec must carry a SplineDecaySpec as its floatDecaySpec, because every fling
     * computation below casts it to that type.
     */
    val animationSpec: VectorizedFloatDecaySpec = VectorizedFloatDecaySpec(decaySpec.floatDecaySpec)

    override val typeConverter: ConstraintController = VectorConverters.floatConverter

    /**
     * The initial value goes through the float converter and must come back as a MotionVector. Its
     * newVector() supplies each vector the spec is still missing.
     */
    val initialValueVector: MotionVector = typeConverter.convertToVector(initialValue) as MotionVector

    val initialVelocityVector: MotionVector = Vectors.copy(velocity)

    override val targetValue: Any?

    override val durationNanos: Long

    val endVelocity: MotionVector

    init {
        // Each component comes to rest after the spline fling distance for its velocity.
        if (animationSpec.targetVector == null) {
            animationSpec.targetVector = initialValueVector.newVector()
        }
        val targetSize = animationSpec.targetVector!!.size
        for (i in 0 until targetSize) {
            val value = initialValueVector.get(i)
            val componentVelocity = velocity.get(i)
            val calculator = (animationSpec.floatDecaySpec as SplineDecaySpec).flingCalculator
            val deceleration = calculator.splineDeceleration(componentVelocity)
            val rate = FlingConstants.DECELERATION_RATE
            val friction = calculator.friction * calculator.density
            val distance = (exp(rate / (rate - 1.0) * deceleration) * friction).toFloat()
            // A zero component velocity gives sign 0, so that component's target equals its
            // starting value whatever the computed distance.
            animationSpec.targetVector!!.set(sign(componentVelocity) * distance + value, i)
        }
        targetValue = typeConverter.convertFromVector(animationSpec.targetVector!!)

        // The longest component fling decides the duration.
        if (animationSpec.velocityVector == null) {
            animationSpec.velocityVector = initialValueVector.newVector()
        }
        val velocitySize = animationSpec.velocityVector!!.size
        var maxDuration = 0L
        for (i in 0 until velocitySize) {
            val componentVelocity = velocity.get(i)
            val deceleration = (animationSpec.floatDecaySpec as SplineDecaySpec).flingCalculator
                .splineDeceleration(componentVelocity)
            // Each duration is truncated to whole milliseconds before it is scaled to nanoseconds.
            // For example, an exp term of 0.4127 gives 412 ms, then 412000000 ns. A zero-length
            // velocity vector leaves the duration at 0.
            maxDuration = max(
                maxDuration,
                (exp(deceleration / (FlingConstants.DECELERATION_RATE - 1.0)) * 1000.0).toLong() * 1_000_000L
            )
        }
        durationNanos = maxDuration

        endVelocity = Vectors.copy(animationSpec.getVelocityFromNanos(durationNanos, initialValueVector, velocity))
        for (i in 0 until endVelocity.size) {
            // Clamping to the range from -0 to 0 sets every component to zero, so a finished
            // animation reports no velocity.
            endVelocity.set(endVelocity.get(i).coerceIn(-0.0f, 0.0f), i)
        }
    }

    override val isInfinite: Boolean
        get() = false

    override fun getValueFromNanos(playTimeNanos: Long): Any? {
        if (!isFinishedFromNanos(playTimeNanos)) {
            val convertFromVector = typeConverter.convertFromVector
            if (animationSpec.valueVector == null) {
                animationSpec.valueVector = initialValueVector.newVector()
            }
            val valueSize = animationSpec.valueVector!!.size
            for (i in 0 until valueSize) {
                val value = initialValueVector.get(i)
                val componentVelocity = initialVelocityVector.get(i)
                val splineSpec = animationSpec.floatDecaySpec as SplineDecaySpec
                val playTimeMillis = playTimeNanos / 1_000_000L
                val info = splineSpec.flingCalculator.flingInfo(componentVelocity)
                val flingDuration = info.duration
                // A 400 ms fling queried at 200 ms gives fraction 0.5. A zero-length fling jumps
                // straight to fraction 1.
                val fraction = if (flingDuration > 0L) playTimeMillis.toFloat() / flingDuration else 1.0f
                animationSpec.valueVector!!.set(
                    sign(info.initialVelocity) * info.distance *
                        FlingSpline.deceleration(fraction).distanceCoefficient + value,
                    i
                )
            }
            return convertFromVector(animationSpec.valueVector!!)
        }
        // From the finish time on, the target computed in the constructor is returned unchanged.
        return targetValue
    }

    override fun getVelocityVectorFromNanos(playTimeNanos: Long): MotionVector {
        if (!isFinishedFromNanos(playTimeNanos)) {
            return animationSpec.getVelocityFromNanos(playTimeNanos, initialValueVector, initialVelocityVector)
        }
        return endVelocity
    }
}
