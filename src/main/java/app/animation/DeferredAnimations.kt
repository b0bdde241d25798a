/*
 * Keeps a DeferredAnimation and a transition state alive across recompositions through the
 * composer's remembered slots, and pairs each with a disposable cleanup effect. Each function
 * reads its remembered values in a fixed order, first the object and then its effect. That order
 * has to stay the same on every call.
 */
package animation

import motion.TransitionCleanup
import runtime.Composer
import runtime.Composers
import runtime.Effects
import app.text.util.ConstraintController

/**
 * LazyThreadSafetyMode.NONE does no locking, so BuildConfig.observerFactory runs on the first
 * access with no synchronization.
 */
val DEFAULT_NAME_MARKER: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, BuildConfig.observerFactory)

fun rememberDeferredAnimation(
    transition: LruMap,
    spec: ConstraintController,
    name: String?,
    composer: Composer,
    changed: Int,
    defaults: Int
): DeferredAnimation {
    var label = name
    // When bit 2 of defaults is set, the given name is replaced by "DeferredAnimation".
    if ((defaults and 2) != 0) {
        label = "DeferredAnimation"
    }
    // Bits of the changed mask that describe the transition argument.
    val transitionBits = (changed and 0xe) xor 6
    // With changed 0, transitionBits is 6, so the composer is asked whether the transition
    // changed. With changed 4, transitionBits is 2, but (changed and 6) equals 4, so the animation
    // is recreated without asking the composer.
    val recreate = (transitionBits > 4 && composer.changed(transition)) || (changed and 6) == 4
    var remembered = composer.rememberedValue()
    val empty = Composers.EMPTY
    if (recreate || remembered === empty) {
        remembered = DeferredAnimation(transition, spec, label)
        composer.updateRememberedValue(remembered)
    }
    val animation = remembered as DeferredAnimation
    val transitionChanged = (transitionBits > 4 && composer.changed(transition)) || (changed and 6) == 4
    // `or` does not short-circuit, so changedInstance is always called, even when the transition
    // already changed.
    val effectChanged = composer.changedInstance(animation) or transitionChanged
    var effect = composer.rememberedValue()
    if (effectChanged || effect === empty) {
        effect = DeferredAnimationCleanup(transition, animation, 3)
        composer.updateRememberedValue(effect)
    }
    Effects.disposableEffect(animation, effect as (Any?) -> Any?, composer)
    // While the transition is seeking, the child animation's initial and target values are
    // refreshed from the current segment's states. Nothing is refreshed when no data is set yet.
    if (transition.isSeeking) {
        val data = animation.data.value as DeferredAnimationData?
        if (data != null) {
            val owner = animation.transition
            val initial = data.targetValueByState(owner.segment.initialState)
            val target = data.targetValueByState(owner.segment.targetState)
            val animationSpec = data.transitionSpec(owner.segment) as LabelContentLambda
            data.animation.updateInitialAndTargetValue(initial, target, animationSpec)
        }
    }
    return animation
}

fun rememberTransitionState(value: Any?, name: String?, composer: Composer, changed: Int): LruMap {
    var remembered = composer.rememberedValue()
    val empty = Composers.EMPTY
    if (remembered === empty) {
        // The LruMap is built only on the first composition. Later calls pass their new value
        // through animateTo instead.
        remembered = LruMap(JState(value), null, name)
        composer.updateRememberedValue(remembered)
    }
    val lruMap = remembered as LruMap

    // Bits 8 and 0xe of changed are kept and 0x30 is always added, so changed 0 passes 0x30.
    lruMap.animateTo(value, composer, (changed and 8) or 0x30 or (changed and 0xe))

    var effect = composer.rememberedValue()
    if (effect === empty) {
        // Unlike the deferred animation's effect, this cleanup is created once and never rebuilt.
        effect = TransitionCleanup(lruMap, 2)
        composer.updateRememberedValue(effect)
    }
    Effects.disposableEffect(lruMap, effect as (Any?) -> Any?, composer)

    return lruMap
}
